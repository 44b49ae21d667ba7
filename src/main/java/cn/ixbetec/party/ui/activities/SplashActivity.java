/*
 * Shows a splash layout for two seconds, then sends the user to login or to the main tabs,
 * depending on whether a token and user id are stored. When a user id is stored, the user's
 * profile is fetched alongside the timer and saved locally on success. Before the tabs open, the
 * server domain is fetched, and a non-empty answer replaces the API base URL and rebuilds the
 * client.
 */
package cn.ixbetec.party.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.constants.UrlConstants;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.user.activities.LoginActivity;

import java.util.concurrent.TimeUnit;

import com.socks.library.KLog;

import rx.Observable;

/**
 * 引导页
 *
 */

public class SplashActivity extends BaseAppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the launch only brought an existing task to the front, this extra splash closes at once
    // instead of running the flow again.
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      finish();
      return;
    }
    setContentView(R.layout.activity_splash);

    if (FastData.getUserId() != 0) {
      // Not passed to addSubscription, so it runs independently of the timer, and navigation may
      // happen before it completes.
      apiService.fetchUser(String.valueOf(FastData.getUserId()))
          .compose(SchedulersCompat.applyIoSchedulers())
          .subscribe(baseResponse -> {
            if (baseResponse.success()) {
              UserModel userModel = new UserModel();
              userModel.save(baseResponse.getData().getUser_model());
            } else {
              showToast(baseResponse.getInfo());
              KLog.d(baseResponse.getInfo());
            }
          }, throwable -> Log.e(TAG, String.valueOf(throwable.getLocalizedMessage())));
    }
    // interval with take(1) emits a single tick after two seconds, which triggers navigateNext
    // exactly once.
    addSubscription(Observable.interval(2L, TimeUnit.SECONDS)
        .take(1)
        .compose(SchedulersCompat.applyIoSchedulers())
        .subscribe(aLong -> {
          navigateNext();
        }, throwable -> Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()))));
  }

  private void navigateNext() {
    // Either a missing token or a zero user id counts as logged out.
    if (TextUtils.isEmpty(FastData.getToken()) || FastData.getUserId() == 0) {
      LoginActivity.start(SplashActivity.this);
      finish();
    } else {
      addSubscription(apiService.fetchDomain()
          .compose(SchedulersCompat.applyIoSchedulers())
          .subscribe(domainResponse -> {
            KLog.d(TAG, "setDomain---: " + domainResponse.getDomain());
            if (!TextUtils.isEmpty(domainResponse.getDomain())) {
              // A trailing slash is appended to the domain, and the client holder is refreshed so
              // later calls use the new base URL.
              UrlConstants.CCP_BASE_URL = domainResponse.getDomain() + "/";
              ApiClientHolder.refresh();
            }
            KLog.d(TAG, "密码--BASE_URL---: " + UrlConstants.CCP_BASE_URL);
            TabMainActivity.start(SplashActivity.this);
            finish();
          }, throwable -> {
            showToast(throwable.getLocalizedMessage());
            Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
            // As with an empty domain, the current base URL is kept and the tabs open.
            TabMainActivity.start(SplashActivity.this);
            finish();
          }));
    }
  }
}
