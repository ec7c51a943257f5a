/*
 * Runs the account tab: it shows either a login prompt or a logged-in panel with masked phone
 * number, score and avatar, and routes taps to other screens or to the SharePresenter.
 * onCreateView binds every view and registers this fragment as the click listener, and
 * onActivityCreated then fills the logged-in panel from application.user, so the views exist
 * first. A login_success event fills the panel in the same way. The logout confirmation dialog is
 * built once in onActivityCreated and is shown from notifyLogout, whose confirm branch resets the
 * fragment to the logged-out layout.
 */
package com.belrotia.car.view.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotia.car.BaseFragment;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.User;
import com.belrotia.car.presenter.SharePresenter;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.UserView;
import com.belrotia.car.widget.AskedDialog;
import com.belrotia.carfamily.R;

public class MyFragment extends BaseFragment<SharePresenter> implements View.OnClickListener,UserView {
    LinearLayout login;
    ImageView userImage;
    RelativeLayout logout;
    LinearLayout loginAfter;
    /**
     * Stays null until onActivityCreated runs, which is why notifyLogout checks it before use.
     */
    AskedDialog askedDialog;
    private LinearLayout call, share, score_list, feedback;
    private TextView phoneTxt, scoreTxt;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a stored user nothing is changed, so the layout keeps the visibility it was
        // inflated with, expected to be the login prompt.
        if (null != application.user) {
            updateLoginView(application.user);
        }
        // The dialog's message and confirm text are set once here, but its listener is attached
        // afresh on every notifyLogout call.
        askedDialog = new AskedDialog(getActivity()).setMessage("你确定要退出登录吗？").setConfirmText("退出");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each lookup below expects its id in this layout; a missing id gives null and the
        // setOnClickListener calls would then throw.
        View contentView =super.onCreateView(inflater, container, savedInstanceState);
        login = (LinearLayout) contentView.findViewById(R.id.my_login);
        userImage = (ImageView) contentView.findViewById(R.id.my_img);
        logout = (RelativeLayout) contentView.findViewById(R.id.my_logout);
        phoneTxt = (TextView) contentView.findViewById(R.id.my_phone);
        scoreTxt = (TextView) contentView.findViewById(R.id.my_score);
        call = (LinearLayout) contentView.findViewById(R.id.my_call);
        score_list = (LinearLayout) contentView.findViewById(R.id.my_score_list);

        loginAfter = (LinearLayout) contentView.findViewById(R.id.my_login_after);
        share = (LinearLayout) contentView.findViewById(R.id.my_share);
        feedback = (LinearLayout) contentView.findViewById(R.id.my_feedback);

        // Six views share this fragment as listener and onClick tells them apart by id; loginAfter
        // is only shown or hidden, never clicked.
        login.setOnClickListener(this);
        share.setOnClickListener(this);
        feedback.setOnClickListener(this);
        logout.setOnClickListener(this);
        call.setOnClickListener(this);
        score_list.setOnClickListener(this);
        return contentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Any id not listed reaches the default branch and does nothing.
            case R.id.my_login:
                Navigator.startLoginActivity(getActivity());
                break;
            case R.id.my_score_list:
                Myscore();
                break;
            case R.id.my_call:
                Navigator.dialPhone(getActivity(), "4001234567");
                break;
            case R.id.my_share:
                presenter.share("车车+分享");
                break;
            case R.id.my_feedback:
                Navigator.startFeedbackActivity(getActivity());
                break;
            case R.id.my_logout:
                // Nothing is cleared here; the user is only removed when the confirm button in
                // notifyLogout's dialog is pressed.
                presenter.logout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        // The null check comes after the super call, so the base class also sees null events.
        if (null == event) {
            return;
        }
        if (event.type == "login_success") {
            // The panel is built from the event payload alone; application.user is not assigned
            // here.
            updateLoginView(new User(event.data));
        }
    }
    /**
     * Switches to the logged-in layout, the reverse of notifyLogout's confirm branch; a score of
     * 120 shows as "积分(120)". The avatar is only requested from the presenter here, and
     * updateUserImage is where a bitmap is applied.
     */
    private void updateLoginView (User user){
        login.setVisibility(View.GONE);
        loginAfter.setVisibility(View.VISIBLE);
        logout.setVisibility(View.VISIBLE);
        phoneTxt.setText(user.getMaskedMobile());
        scoreTxt.setText("积分(" + user.getScore() + ")");
        presenter.loadUserImage(user.getHead());
    }
    @Override
    protected int getlayoutResID() {
        return R.layout.my_fragment;
    }

    @Override
    protected String getTitleName() {
        return "我的";
    }

    @Override
    protected SharePresenter getPresenter() {
        return new SharePresenter(getActivity());
    }

    @Override
    public void notifyLogout() {
        // Before onActivityCreated there is no dialog, so the call shows nothing and the user
        // stays logged in.
        if (null != askedDialog) {
            // Replacing the listener on each call means only the latest one is active.
            askedDialog.setDialogListener(new AskedDialog.AskedDialogListener() {
                @Override
                public void oncliekCancel() {
                    askedDialog.dismiss();
                }

                @Override
                public void onclickOk(){
                    askedDialog.dismiss();
                    // Clears the shared user first, then the presenter's copy, then restores the
                    // login prompt and the default avatar.
                    application.user = null;
                    presenter.clearUser();
                    login.setVisibility(View.VISIBLE);
                    loginAfter.setVisibility(View.GONE);
                    logout.setVisibility(View.GONE);
                    userImage.setImageResource(R.drawable.wode);
                }
            });
            askedDialog.show();
        }
    }

    @Override
    public void updateUserImage(Bitmap bitmap) {
        // Skips the bitmap if the view has not been bound.
        if (null != userImage) {
            userImage.setImageBitmap(bitmap);
        }
    }
    // 我的积分页面
    private void Myscore() {
        startActivity(new Intent(getActivity(), MyScore.class));
    }
}
