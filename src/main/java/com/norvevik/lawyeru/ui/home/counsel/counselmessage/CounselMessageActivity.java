/*
 * Collects a free-text counsel message and a city, then hands them to MatchLawyerActivity.
 * onCreate binds the views, reads the case and source ids from the launching intent, and wires
 * every clickable view to the one onClick. The three city views open CityChooseActivity for a
 * result, and a returned city replaces both cityName and the label. The button packs city, ids and
 * text into a CounselHelperBean, saves its JSON in preferences and also passes the bean as an
 * extra.
 */
package com.norvevik.lawyeru.ui.home.counsel.counselmessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.util.JsonUtils;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.norvevik.lawyeru.ui.citychoose.CityChooseActivity;
import com.norvevik.lawyeru.ui.home.counsel.CounselHelperBean;
import com.norvevik.lawyeru.ui.matchlawyer.MatchLawyerActivity;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.jaeger.library.StatusBarUtil;

public class CounselMessageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.choose_city_rl)
    RelativeLayout mChooseCityRl;
    @BindView(R.id.counselmessage_choose_city_tv)
    TextView mCounselmessageChooseCityTv;
    @BindView(R.id.counselmessage_choose_city_iv)
    ImageView mCounselmessageChooseCityIv;
    @BindView(R.id.counsel_message_bt)
    Button mCounselMessageBt;
    @BindView(R.id.counsel_msg_et)
    EditText mCounselMsgEt;
    /**
     * Read from the edit text only at submit time; an empty box is submitted as an empty string.
     */
    private String counselContent;
    /**
     * A fixed default city, used until the chooser returns one with result code 1.
     */
    private String cityName = "深圳";
    /**
     * Both ids come from intent extras and fall back to 1 when the extra is missing.
     */
    private int caseId;
    private int sourceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_counselmessage;
    }

    /**
     * Must run after ButterKnife.bind, because the bound fields are null before that.
     */
    public void initListeners() {
        mCounselMessageBt.setOnClickListener(this);
        mCounselmessageChooseCityIv.setOnClickListener(this);
        mCounselmessageChooseCityTv.setOnClickListener(this);
        mChooseCityRl.setOnClickListener(this);
        // Navigation clicks go to the same onClick, which finishes the activity for the
        // simple_toolbar_navigation_icon id.
        mToolbar.setOnNavigationClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; initListeners below dereferences them, so this call has to
        // come first.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        // Keeps the soft keyboard hidden when the screen opens, even though it contains an edit
        // text.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        caseId = getIntent().getIntExtra("caseid", 1);
        sourceId = getIntent().getIntExtra("source_id", 1);
        initListeners();
    }

    @Override
    public void onClick(View v) {
        // The text, the arrow image and their enclosing row all do the same thing, so tapping
        // anywhere on the city row opens the chooser.
        switch (v.getId()) {
            case R.id.counselmessage_choose_city_tv:
            case R.id.counselmessage_choose_city_iv:
            case R.id.choose_city_rl:
                openCityChooser();
                break;
            case R.id.counsel_message_bt:
                submitCounsel();
                break;
            case R.id.simple_toolbar_navigation_icon:
                finish();
                break;
            default:
                break;
        }
    }

    private void submitCounsel() {
        counselContent = mCounselMsgEt.getText().toString();
        Intent matchIntent = new Intent(this, MatchLawyerActivity.class);
        CounselHelperBean counselMsg = new CounselHelperBean(cityName, sourceId, caseId, counselContent);
        // The JSON copy replaces whatever an earlier submit stored under the same key, so only the
        // latest message is kept.
        PreferenceUtils.putString(this, "counsel_content_sp", JsonUtils.toJson(counselMsg));
        // The same bean travels in the intent, so MatchLawyerActivity gets it directly without
        // reading preferences.
        matchIntent.putExtra("counsel_msg", counselMsg);
        startActivity(matchIntent);
    }

    private void openCityChooser() {
        Intent cityChooserIntent = new Intent(this, CityChooseActivity.class);
        // Request code 1; the result is matched in onActivityResult by result code only.
        startActivityForResult(cityChooserIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 means the chooser returned a city in the cityname extra. Any other
        // code, including a cancelled chooser, keeps the current city and label.
        switch (resultCode) {
            case 1:
                cityName = data.getStringExtra("cityname");
                mCounselmessageChooseCityTv.setText(cityName);
                break;
            default:
                break;
        }
    }
}
