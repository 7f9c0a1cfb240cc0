/*
 * Wires one AppModule into a Model provider and a Context provider. Callers use builder(), then
 * setAppModule, then build(); build() fails with IllegalStateException if no module was set.
 */
package com.norvevik.lawyeru.di.component;

import android.content.Context;

import com.norvevik.lawyeru.di.module.AppModule;
import com.norvevik.lawyeru.di.module.ContextFactory;
import com.norvevik.lawyeru.di.module.ModelFactory;
import com.norvevik.lawyeru.util.Model;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Builds two providers from one AppModule; DoubleCheck makes each return one cached instance
 * per component.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Model> provideModelProvider;
  private Provider<Context> provideContextProvider;

  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Both factories read the same builder.appModule, so Model and Context come from one module
    // instance.
    this.provideModelProvider = DoubleCheck.provider(ModelFactory.create(builder.appModule));
    this.provideContextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule));
  }


  public static final class Builder {
    private AppModule appModule;
    
    private Builder() {  
    }
    
    public AppComponent build() {  
      // Guards the builder() then build() order when setAppModule was never called.
      if (appModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      return new DaggerAppComponent(this);
    }
    
    /**
     * A null module is rejected here, earlier than build() would catch it.
     */
    public Builder setAppModule(AppModule appModule) {  
      if (appModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
