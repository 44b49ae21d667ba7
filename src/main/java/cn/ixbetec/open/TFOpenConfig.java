/*
 * Options object built through the nested Builder, holding app credentials, the current user,
 * upload hooks, UI interceptors and network flags. App id, secret and user are written to
 * TFOFastData by their setters. Their getters read them back when the in-memory field is empty.
 * The image and edit-text interceptors are never null after construction because defaults fill in
 * missing ones, and neither has a setter. The remaining flags and hooks live only in this object.
 */
package cn.ixbetec.open;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.ixbetec.open.api.bean.obj.TFOUserObj;
import cn.ixbetec.open.api.RetrofitClient;
import cn.ixbetec.open.managers.interfaces.IClickElementListener;
import cn.ixbetec.open.managers.interfaces.IEditTextInterceptor;
import cn.ixbetec.open.managers.interfaces.IImageTransformerInterceptor;
import cn.ixbetec.open.managers.interfaces.IUploadServices;
import cn.ixbetec.open.managers.interfaces.UploadDelegate;
import cn.ixbetec.open.model.TFOFastData;
import cn.ixbetec.open.util.ElementEditInterceptor;
import cn.ixbetec.open.util.ImageUriFormatter;

import com.google.gson.Gson;

public final class TFOpenConfig {

    private boolean debug = false;
    private boolean https = false;
    private boolean clickDirectEdit = false;
    /**
     * This field has no Builder option; it starts false and changes only through setNestDebug.
     */
    private boolean nestDebug = false;
    private String appId;
    private String secret;
    private TFOUserObj user;
    private IUploadServices uploadServices;
    private UploadDelegate asyncUploadDelegate;
    private IImageTransformerInterceptor imageTransformerInterceptor;
    private IEditTextInterceptor editTextInterceptor;
    private IClickElementListener clickElementListener;
    private RetrofitClient.ClientCustomizer clientBuildCustor;
    /**
     * Stays -1 unless set through the Builder or setOffscreenPageLimit.
     */
    private int offscreenPageLimit = -1;

    private TFOpenConfig(Builder builder) {
        this.appId = builder.appId;
        this.secret = builder.secret;
        this.user = builder.user;
        this.debug = builder.debug;
        this.uploadServices = builder.uploadServices;
        this.asyncUploadDelegate = builder.asyncUploadDelegate;
        this.https = builder.https;
        this.clickElementListener = builder.clickElementListener;
        // Missing interceptors are replaced by ImageUriFormatter and ElementEditInterceptor, so
        // both interceptor getters return non-null values.
        this.imageTransformerInterceptor = builder.imageTransformerInterceptor == null ? new ImageUriFormatter() : builder.imageTransformerInterceptor;
        this.editTextInterceptor = builder.editTextInterceptor == null ? new ElementEditInterceptor() : builder.editTextInterceptor;
        this.clickDirectEdit = builder.clickDirectEdit;
        this.offscreenPageLimit = builder.offscreenPageLimit;
        this.clientBuildCustor = builder.clientBuildCustor;
    }

    @NonNull
    public String getAppId() {
        // An empty id falls back to the value stored under APP_INFO_ID and caches it in the field.
        // If nothing was stored, "" is returned.
        if (TextUtils.isEmpty(appId)) {
            appId = TFOFastData.getString("APP_INFO_ID", "");
        }
        return appId;
    }

    public void setAppId(@NonNull String appId) {
        this.appId = appId;
        // Persisting the id lets getAppId recover it when the field is empty. Unlike setUser, this
        // does not clear authorization info.
        TFOFastData.putString("APP_INFO_ID", appId);
    }

    @NonNull
    public String getSecret() {
        if (TextUtils.isEmpty(secret)) {
            // Same lazy fallback as getAppId, using the APP_INFO_SECRET key.
            secret = TFOFastData.getString("APP_INFO_SECRET", "");
        }
        return secret;
    }

    public void setSecret(@NonNull String secret) {
        this.secret = secret;
        // Stored under its own key, again without touching authorization info.
        TFOFastData.putString("APP_INFO_SECRET", secret);
    }

    @NonNull
    public TFOUserObj getUser() {
        if (null == user) {
            // Reads the user back from its stored JSON only when the field is null. The parsed
            // object is kept in the field for later calls.
            user = new Gson().fromJson(TFOFastData.getString("APP_INFO_USER", ""), TFOUserObj.class);
        }
        return user;
    }

    public RetrofitClient.ClientCustomizer getClientBuildCustor() {
        return clientBuildCustor;
    }

    public IClickElementListener getClickElementListener() {
        return clickElementListener;
    }

    public void setUser(@NonNull TFOUserObj user) {
        this.user = user;
        // A new user invalidates earlier authorization, so that info is cleared before the user's
        // JSON is stored.
        TFOFastData.clearAuthorizeInfo();
        TFOFastData.putString("APP_INFO_USER", new Gson().toJson(user));
    }

    public boolean isNestDebug() {
        return nestDebug;
    }

    public void setNestDebug(boolean nestDebug) {
        this.nestDebug = nestDebug;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isHttps() {
        return https;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public IUploadServices getUploadServices() {
        return uploadServices;
    }

    public boolean isClickDirectEdit() {
        return clickDirectEdit;
    }

    public void setUploadServices(IUploadServices uploadServices) {
        this.uploadServices = uploadServices;
    }

    public UploadDelegate getAsyncUploadDelegate() {
        return asyncUploadDelegate;
    }

    public void setAsyncUploadDelegate(UploadDelegate asyncUploadDelegate) {
        this.asyncUploadDelegate = asyncUploadDelegate;
    }

    public IImageTransformerInterceptor getImageTransformerInterceptor() {
        return imageTransformerInterceptor;
    }

    public IEditTextInterceptor getEditTextInterceptor() {
        return editTextInterceptor;
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public void setOffscreenPageLimit(int offscreenPageLimit) {
        this.offscreenPageLimit = offscreenPageLimit;
    }


    /**
     * Collects options with appId, secret and user fixed at construction. Boolean options start
     * false and offscreenPageLimit starts at -1 until build copies them into a TFOpenConfig.
     */
    public static class Builder {
        private String appId;
        private String secret;
        private TFOUserObj user;
        private IUploadServices uploadServices;
        private UploadDelegate asyncUploadDelegate;
        private IImageTransformerInterceptor imageTransformerInterceptor = null;
        private IEditTextInterceptor editTextInterceptor = null;
        private IClickElementListener clickElementListener = null;
        private boolean debug = false;
        private boolean https = false;
        private boolean clickDirectEdit = false;
        private int offscreenPageLimit = -1;
        private RetrofitClient.ClientCustomizer clientBuildCustor;

        public Builder(@NonNull String appId, @NonNull String secret, TFOUserObj user) {
            this.appId = appId;
            this.secret = secret;
            this.user = user;
        }

        public Builder(@NonNull String appId, @NonNull String secret) {
            // When no user is given, one is generated by TFOUserObj.genUserObj.
            this(appId, secret, TFOUserObj.genUserObj());
        }

        public Builder setUploadServices(IUploadServices uploadServices) {
            this.uploadServices = uploadServices;
            return this;
        }

        public Builder setAsyncUploadDelegate(UploadDelegate asyncUploadDelegate) {
            this.asyncUploadDelegate = asyncUploadDelegate;
            return this;
        }

        public Builder setImageTransformerInterceptor(IImageTransformerInterceptor imageTransformerInterceptor) {
            this.imageTransformerInterceptor = imageTransformerInterceptor;
            return this;
        }

        public Builder setClickElementListener(IClickElementListener clickElementListener) {
            this.clickElementListener = clickElementListener;
            return this;
        }

        public Builder setEditTextInterceptor(IEditTextInterceptor editTextInterceptor) {
            this.editTextInterceptor = editTextInterceptor;
            return this;
        }

        /**
         * Replaces the constructor's user, including a generated one. A null user is allowed;
         * getUser then loads it from storage on first use.
         */
        public Builder setUser(TFOUserObj user) {
            this.user = user;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * This only switches the flag on, and a built config has no setter for clickDirectEdit, so
         * it cannot be turned off later.
         */
        public Builder clickDirectEdit() {
            this.clickDirectEdit = true;
            return this;
        }

        /**
         * This only switches HTTPS on; a built config can still change it either way through
         * setHttps.
         */
        public Builder https() {
            this.https = true;
            return this;
        }

        public Builder setOffscreenPageLimit(int offscreenPageLimit) {
            this.offscreenPageLimit = offscreenPageLimit;
            return this;
        }

        /**
         * Passed through unchanged and exposed only through getClientBuildCustor; this class never
         * calls it.
         */
        public Builder setClientBuildCustor(RetrofitClient.ClientCustomizer clientBuildCustor) {
            this.clientBuildCustor = clientBuildCustor;
            return this;
        }

        /**
         * Each call makes a new TFOpenConfig from the builder's current values, so one builder can
         * produce several configs.
         */
        public TFOpenConfig build() {
            return new TFOpenConfig(this);
        }
    }
}
