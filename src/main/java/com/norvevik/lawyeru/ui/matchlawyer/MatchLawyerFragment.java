/*
 * Shows an animated waiting screen while the server matches a lawyer, then opens the chat with
 * that lawyer. A factory packs either counsel data or a document item code and price into the
 * arguments, which onViewCreated reads before startWaiting runs a spinning icon and a TimeView.
 * The tick listener slides in a status row at seconds 1 and 3 and asks the presenter for a match
 * at second 5. The presenter answers through onLawyerMatched, which plays a last row animation and
 * opens ChatActivity when it ends, or through showError, which repeats the request after 5
 * seconds.
 */
package com.norvevik.lawyeru.ui.matchlawyer;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.norvevik.data.bean.match_lawyer.MatchLawyerBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.ui.chat.ChatActivity;
import com.norvevik.lawyeru.ui.home.counsel.CounselHelperBean;
import com.norvevik.lawyeru.ui.widget.TimeView;
import com.norvevik.lawyeru.util.ScreenUtils;

/**
 *@file 等待匹配律师完成
 */
public class MatchLawyerFragment extends MVPFragmentView<MatchLawyerContract.Presenter> implements MatchLawyerContract.View {
    @BindView(R.id.waiting_layer_timeview)
    TimeView mWaitingLayerTimeview;
    @BindView(R.id.waiting_layer_findlayer)
    LinearLayout mWaitingLayerFindlayer;
    @BindView(R.id.waiting_layer_waiting_receive)
    LinearLayout mWaitingLayerWaitingReceive;
    @BindView(R.id.waiting_layer_received)
    LinearLayout mWaitingLayerReceived;
    @BindView(R.id.waiting_layer_cancle)
    Button mWaitingLayerCancle;
    @BindView(R.id.waiting_lawyer_pb_iv)
    ImageView mWaitingLawyerPbIv;
    private long[] timeValues = new long[]{0, 0, 0, 0};
    /**
     * Kept so onDestroy can cancel the endlessly repeating spin.
     */
    private ObjectAnimator rotateAnimator;
    @BindView(R.id.waiting_layer_findlawyer_tv)
    TextView mWaitingLayerFindlawyerTv;
    @BindView(R.id.waiting_lawyer_receive_tv)
    TextView mWaitingLawyerReceiveTv;
    @BindView(R.id.waiting_laywer_received_tv)
    TextView mWaitingLaywerReceivedTv;
    private CounselHelperBean counselMsg;
    private int documentItemCode;
    private int documentPrice;
    /**
     * Chooses between matchByCounsel and matchByDocument, and between the document_id and content
     * chat extras.
     */
    private static boolean isFromDocument;

    //有咨询的
    public static MatchLawyerFragment createWithCounselMsg(CounselHelperBean counselBean) {
        MatchLawyerFragment fragment = new MatchLawyerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("counsel_msg", counselBean);
        // False routes the second-5 request and every retry to matchByCounsel.
        bundle.putBoolean("is_from_document", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    //创建文档的
    public static MatchLawyerFragment createFromDocument(int documentItemCode, int documentPrice) {
        MatchLawyerFragment fragment = new MatchLawyerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("document_item_code", documentItemCode);
        bundle.putInt("document_price", documentPrice);
        // True routes requests to matchByDocument and makes the chat receive document_id instead
        // of content.
        bundle.putBoolean("is_from_document", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read here, before startWaiting, because the tick listener and the retries
        // use these fields. In the document path counsel_msg is absent, so counselMsg is null; in
        // the counsel path the two ints are absent and read as 0.
        counselMsg = getArguments().getParcelable("counsel_msg");
        documentItemCode = getArguments().getInt("document_item_code");
        documentPrice = getArguments().getInt("document_price");
        isFromDocument = getArguments().getBoolean("is_from_document");
        //启动等待律师动画
        startWaiting();
    }

    /**
     * create presenter
     */
    @Override
    protected MatchLawyerContract.Presenter createPresenter() {
        return getChildPresenter(MatchLawyerPresenter.class);
    }

    @Override
    protected boolean handleBackPressed() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_matchlawyer;
    }

    @Override
    public void loadData() {
    }

    private void startWaiting() {
        // Only a long press cancels: it stops the timer so no more ticks arrive, then closes the
        // host activity.
        mWaitingLayerCancle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mWaitingLayerTimeview.stop();
                activity.finish();
                return false;
            }
        });
        // Spins the progress icon one full turn every 3000 ms at constant speed, repeating until
        // onDestroy cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(mWaitingLawyerPbIv, "rotation", 0, 360);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
        mWaitingLayerTimeview.setOnTimeChangeListener(new TimeView.TimeChangeListener() {
            @Override
            public void onTimeChanged(long[] times) {

                // Index 3 is the seconds and index 2 the minutes. Each branch needs index 2 to be 0,
                // so it acts only at second 1, 3 or 5 of the first minute.
                int seconds = (int) times[3];
                if (seconds == 1 && times[2] == 0) {
                    // Second 1 reveals the finding row; its 2000 ms animation matches the gap
                    // until the second-3 branch.
                    animateStepIn(mWaitingLayerFindlawyerTv, mWaitingLayerFindlayer, 2000);

                } else if (seconds == 3 && times[2] == 0) {
                    animateStepIn(mWaitingLawyerReceiveTv, mWaitingLayerWaitingReceive, 2000);
                } else if (seconds == 5 && times[2] == 0) {
                    //开始匹配律师
                    if (!isFromDocument) {//从咨询界面过来
                        // With no counsel data on the counsel path nothing is sent, so the screen
                        // keeps waiting with no request and no retry.
                        if (counselMsg != null)
                            presenter.matchByCounsel(counselMsg.getCaseId(), counselMsg.getCityName(), counselMsg.getSourceId(), counselMsg.getContent());
                    } else {//从创建文档
                        presenter.matchByDocument(documentItemCode, documentPrice);
                    }
                }
            }
        });
        mWaitingLayerTimeview.start();

    }

    /**
     * 显示匹配到的律师
     */
    private void showMatchedLawyer(TextView tv, LinearLayout layout, int duration, final MatchLawyerBean bean) {
        // Same slide-up, fade-in and text-colour animation as animateStepIn, plus a listener that
        // opens the chat once it ends, so the matched row is seen before leaving.
        layout.setVisibility(View.VISIBLE);
        // 100 dp converted to pixels for this screen; the row moves from its laid-out spot to that
        // many pixels above it.
        int translationDistance = ScreenUtils.dp2px(activity, 100);// 移动的距离
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(duration);
        ObjectAnimator translateUpAnim = ObjectAnimator.ofFloat(layout,
                "translationY", 0, -translationDistance);
        ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(layout, "alpha",
                0, 1);
        // The colour animator comes from a resource and is pointed at the text view here;
        // ArgbEvaluator interpolates each colour channel separately instead of the packed int.
        ObjectAnimator objectAnimator = (ObjectAnimator) AnimatorInflater
                .loadAnimator(activity, R.animator.wait_lawyer_textcolor_animator);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.setTarget(tv);
        // The set's 2000 ms duration overrides the children's own durations, so all three finish
        // together.
        set.playTogether(translateUpAnim, fadeInAnim, objectAnimator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //至此为匹配到律师,进入聊天界面
                Intent intent = new Intent(activity, ChatActivity.class);
                // Extras for ChatActivity: the name, lawyer id and conversation id from the match
                // result, plus flags marking where the chat came from.
                intent.putExtra("lawyer_name", bean.getRealName());
                intent.putExtra("is_from_document", isFromDocument);
                intent.putExtra("lawyer_id", bean.getLawyerId());
                intent.putExtra("conversation_id", bean.getId());
                intent.putExtra("is_from_match", true);
                if (isFromDocument) {
                    intent.putExtra("document_id", documentItemCode);
                } else {
                    // counselMsg is non-null here, because the counsel request is only sent when
                    // it is present.
                    intent.putExtra("content", counselMsg.getContent());
                }
                startActivity(intent);
                activity.finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }

    /**
     * Reveals one status row: it becomes visible, rises from translationY 0 to minus 100 dp while
     * alpha goes from 0 to 1, and its text colour animates from the shared resource, all over the
     * given duration. No listener is attached, so nothing follows the animation.
     */
    public void animateStepIn(TextView tv, View layout, long duration) {
        layout.setVisibility(View.VISIBLE);
        int translationDistance = ScreenUtils.dp2px(activity,100);// 移动的距离
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(duration);
        ObjectAnimator translateUpAnim = ObjectAnimator.ofFloat(layout,"translationY",0,-translationDistance);
        ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(layout, "alpha",0, 1);
        ObjectAnimator objectAnimator = (ObjectAnimator) AnimatorInflater .loadAnimator(activity, R.animator.wait_lawyer_textcolor_animator);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.setTarget(tv);
        set.playTogether(translateUpAnim, fadeInAnim, objectAnimator);
        set.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel the infinite rotation so it stops driving the view once the fragment is gone.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        // Null check because onDetach may also stop and clear the timer; clearing it here makes a
        // later onDetach skip it.
        if (mWaitingLayerTimeview != null) {
            mWaitingLayerTimeview.stop();
            mWaitingLayerTimeview = null;
        }
    }


    @Override
    public void onLawyerMatched(final MatchLawyerBean bean) {
        showMatchedLawyer(mWaitingLaywerReceivedTv, mWaitingLayerReceived, 2000, bean);
        // Stopping the timer ends its ticks, so the tick listener sends nothing more.
        mWaitingLayerTimeview.stop();
    }

    @Override
    public void showError(String msg) {

        // The message is shown, then the same request as at second 5 is sent again 5000 ms
        // later. Each further failed result comes back here, so retries continue until code 1
        // arrives or the screen closes (cancelled or left).
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        // The 5000 ms wait runs on a new thread so the main thread is not blocked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // No retry once the activity is closing, whether by cancel or after the chat
                // opened.
                if (activity.isFinishing()) {
                    return;
                }
                if (!isFromDocument) {//从咨询界面过来
                    if (counselMsg != null)
                        presenter.matchByCounsel(counselMsg.getCaseId(), counselMsg.getCityName(), counselMsg.getSourceId(), counselMsg.getContent());
                } else {//从创建文档
                    presenter.matchByDocument(documentItemCode, documentPrice);
                }

            }
        }).start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Whichever of onDestroy and onDetach runs first stops the timer; the null check lets the
        // other skip it.
        if (mWaitingLayerTimeview != null) {
            mWaitingLayerTimeview.stop();
            mWaitingLayerTimeview = null;
        }
    }
}
