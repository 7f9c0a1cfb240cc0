package com.norvevik.lawyeru.di.module;

import com.norvevik.lawyeru.util.Model;

import dagger.internal.Factory;

/**
 * Asks the module for a Model on every get(); the wrapping DoubleCheck keeps the first.
 */
public final class ModelFactory implements Factory<Model> {
  private final AppModule module;

  public ModelFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override 
  public Model get() {  
    return provideModel();
  }

  public Model provideModel() {
    Model model = module.provideModel();
    // Rejects null from the module, so get() never returns null.
    if (model == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return model;
  }

  public static Factory<Model> create(AppModule module) {
    return new ModelFactory(module);
  }
}
