/*
 * Presents a bottom-anchored dialog where the user picks print options and a copy count for one
 * book, sees the price and places an order. newInstance stores the book values as arguments, and
 * onCreateView reads them back and calls loadPrintInfo. loadPrintInfo fetches the options
 * supported for the book type, and bindPrintInfo fills the size, color, paper and binding grids
 * and asks for a first price. After that, taps on option items come back through onClick and
 * re-query the price, while the plus/minus buttons and NumberTextWatcher keep the count between 1
 * and maxCount and recompute the total locally from pricePerCopy. buyNow sends the chosen values
 * and opens order confirmation, and every request is held in one CompositeSubscription that
 * onDestroyView cancels.
 */
package cn.ixbetec.party.ui.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.open.api.bean.obj.TFOBindObj;
import cn.ixbetec.open.api.bean.obj.TFOColorObj;
import cn.ixbetec.open.api.bean.obj.TFOPagerObj;
import cn.ixbetec.open.api.bean.obj.TFOSizeObj;
import cn.ixbetec.open.api.bean.response.PrintInfo;
import cn.ixbetec.open.model.TFOFastData;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.cache.NetworkUtils;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.api.service.ApiService;
import cn.ixbetec.party.support.api.service.OrderService;
import cn.ixbetec.party.support.api.models.requests.BuyNowRequest;
import cn.ixbetec.party.support.api.models.requests.QueryPriceRequest;
import cn.ixbetec.party.support.utils.DeviceUtil;
import cn.ixbetec.party.support.utils.ToastUtil;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.OrderWebActivity;
import cn.ixbetec.party.ui.adapters.CartPrintColorGvAdapter;
import cn.ixbetec.party.ui.adapters.CartPrintPackGvAdapter;
import cn.ixbetec.party.ui.adapters.CartPrintPaperGvAdapter;
import cn.ixbetec.party.ui.adapters.CartPrintSizeGvAdapter;
import cn.ixbetec.party.ui.views.NoScrollGridView;

import com.bumptech.glide.Glide;
import com.socks.library.KLog;
import com.github.rayboot.widget.ratioview.RatioImageView;

import rx.Subscription;

public class PrintParamsDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Stores the four values as fragment arguments under the keys that onCreateView reads back.
     * Unlike constructor parameters, arguments are restored when the system re-creates the
     * fragment.
     */
    public static PrintParamsDialog newInstance(String bookId, int bookType, String pageImg, int hasInsertPage) {

        Bundle args = new Bundle();
        args.putString("book_id", bookId);
        args.putInt("book_type", bookType);
        args.putString("cover_image", pageImg);
        args.putInt("hasInsertPage", hasInsertPage);
        PrintParamsDialog fragment = new PrintParamsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created once in onCreateView and shown only while loadPrintInfo runs; the request's
     * doOnTerminate dismisses it on both success and error.
     */
    private ProgressDialog progressDialog;

    /**
     * Provides the options supported for a book type; loadPrintInfo queries it once for each
     * created view.
     */
    TFOpenDataProvider dataProvider = TFOpenDataProvider.get();

    /**
     * The four adapters are null until bindPrintInfo builds them from the loaded options.
     * queryPrice and buyNow read their selections, so both depend on that having happened.
     */
    private CartPrintSizeGvAdapter sizeAdapter;

    private CartPrintColorGvAdapter colorAdapter;

    private CartPrintPackGvAdapter packAdapter;

    private CartPrintPaperGvAdapter paperAdapter;

    /**
     * These view fields are package-private so that PrintParamsDialog_ViewBinding can assign them
     * when ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.iv_book_cover)
    RatioImageView ivBookCover;
    @BindView(R.id.gv_book_size)
    NoScrollGridView gvBookSize;
    @BindView(R.id.gv_print_color)
    NoScrollGridView gvPrintColor;
    @BindView(R.id.gv_paper)
    NoScrollGridView gvPaper;
    @BindView(R.id.gv_pack)
    NoScrollGridView gvPack;
    @BindView(R.id.btn_buy_now)
    Button btnBuyNow;

    @BindView(R.id.ll_book_size)
    LinearLayout llBookSize;
    @BindView(R.id.ll_print_color)
    LinearLayout llPrintColor;
    @BindView(R.id.ll_print_paper)
    LinearLayout llPrintPaper;
    @BindView(R.id.ll_book_pack)
    LinearLayout llBookPack;
    @BindView(R.id.tv_max_amount)
    TextView tvMaxAmount;
    @BindView(R.id.book_print_number_minus_ib)
    ImageButton bookPrintNumberMinusIb;
    @BindView(R.id.book_print_number_et)
    EditText bookPrintNumberEt;
    @BindView(R.id.book_print_number_plus_ib)
    ImageButton bookPrintNumberPlusIb;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.fl_cover)
    FrameLayout flCover;
    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_header_cover)
    RelativeLayout rlHeaderCover;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.divider_color)
    View dividerColor;
    @BindView(R.id.divider_paper)
    View dividerPaper;
    @BindView(R.id.tv_pack_label)
    TextView tvPackLabel;

    /**
     * Upper bound on the copy count; onClick's plus case stops at it and updateControls clamps
     * typed values down to it.
     */
    int maxCount = 99; //这里限制最大为99份
    /**
     * Set in queryPrice as the server total divided by the count at response time, so count
     * changes can update the shown total without a new request. Example: a total of 59.8 for 2
     * copies gives 29.9, and stepping up to 3 shows 89.7.
     */
    private float pricePerCopy;
    private String coverImage;

    /**
     * Passed unchanged into the price request as its last argument.
     */
    private int insertPageFlag;
    private String bookId;
    private int bookType;
    private boolean loading = false;

    ApiService printService = ApiClientHolder.getInstance().getPrintService();
    /**
     * orderService carries both the price query and the purchase request.
     */
    OrderService orderService = ApiClientHolder.getInstance().getOrderService();

    @Override
    public void onResume() {
        super.onResume();

        // getDialog() returns null when the fragment is shown embedded rather than as a dialog,
        // and then there is no window to size.
        if (getDialog() == null) {
            return;
        }

        // 设置大小
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The height is 450dp converted to pixels for this screen, and the width fills the screen.
        // This runs in onResume because the window exists by then, and it overrides the size set
        // by the style.
        int height = DeviceUtil.dpToPx(getResources(), 450);
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a custom style, anchors the window to the bottom edge and applies the bottom dialog
        // animation for showing and hiding.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_print_params, container, false);
        ButterKnife.bind(this, view);

        // Assumes the fragment was built through newInstance; the keys must match the ones written
        // there.
        bookId = getArguments().getString("book_id");
        bookType = getArguments().getInt("book_type");
        coverImage = getArguments().getString("cover_image");
        insertPageFlag = getArguments().getInt("hasInsertPage");

        // Kept if the view is rebuilt while the same fragment instance lives, so a second dialog
        // is not created.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        bookPrintNumberPlusIb.setOnClickListener(this);
        bookPrintNumberMinusIb.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnBuyNow.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // Starts the chain load, then bind, then price. The view is returned at once, before any
        // data arrives.
        loadPrintInfo();
        return view;
    }

    /**
     * 加载打印信息
     */
    private void loadPrintInfo() {
        progressDialog.show();
        // The handlers touch views, so results must arrive on the main thread through the
        // applyIoSchedulers composition.
        Subscription subscription = dataProvider.querySupportBindPaperSizeByBookType(bookType)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> progressDialog.dismiss())
                .subscribe(response -> {
                    // On a non-success response, the server's info text is shown and bindPrintInfo
                    // never runs, so the adapters stay null.
                    if (response.success()) {
                        bindPrintInfo(response.getData());
                    } else {
                        Toast.makeText(getActivity(), response.getInfo(), Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    Log.d(getClass().getSimpleName(), String.valueOf(e.getLocalizedMessage()));
                    // Without option data a purchase cannot be built, so the buy button is
                    // disabled.
                    btnBuyNow.setEnabled(false);
                });

        addSubscription(subscription);
    }

    /**
     * 绑定打印信息
     *
     * @param printInfo
     */
    private void bindPrintInfo(PrintInfo printInfo) {
        // The watcher is attached only here, so typed counts update the buttons and price only
        // after options have loaded. With selectionOnly false, each edit goes through
        // updateControls.
        bookPrintNumberEt.addTextChangedListener(new NumberTextWatcher(bookPrintNumberEt, false));
        Glide.with(getContext())
                .load(coverImage)
                .placeholder(R.drawable.bg_default_holder_img)
                .error(R.drawable.bg_default_holder_img)
                .into(ivBookCover);


        // Each adapter gets this fragment as its click listener, so a tap on an item's root view
        // reaches the ll_root case in onClick.
        sizeAdapter = new CartPrintSizeGvAdapter(getActivity(), printInfo.getSize(), this);
        colorAdapter = new CartPrintColorGvAdapter(getActivity(), printInfo.getColor(), this);
        paperAdapter = new CartPrintPaperGvAdapter(getActivity(), printInfo.getPaper(), this);
        packAdapter = new CartPrintPackGvAdapter(getActivity(), printInfo.getBind(), this);
        gvBookSize.setAdapter(sizeAdapter);
        gvPrintColor.setAdapter(colorAdapter);
        gvPack.setAdapter(packAdapter);
        gvPaper.setAdapter(paperAdapter);

        // A group whose list is null or empty is hidden, but its adapter is still set; its
        // selection then falls back to -1 in the requests.
        if (printInfo.getSize() == null || printInfo.getSize().isEmpty()) {
            llBookSize.setVisibility(View.GONE);
        }

        if (printInfo.getColor() == null || printInfo.getColor().isEmpty()) {
            llPrintColor.setVisibility(View.GONE);
        }

        if (printInfo.getPaper() == null || printInfo.getPaper().isEmpty()) {
            llPrintPaper.setVisibility(View.GONE);
        }

        if (printInfo.getBind() == null || printInfo.getBind().isEmpty()) {
            llBookPack.setVisibility(View.GONE);
        }
        // Prices the default selections at the current count, which starts from the text already
        // in the number field.
        queryPrice();
    }


    public void addSubscription(Subscription subscription) {
        // Every request is registered here so that all of them are cancelled together in
        // onDestroyView.
        getSubscriptions().add(subscription);
    }

    private rx.subscriptions.CompositeSubscription subscriptions;

    public rx.subscriptions.CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        return subscriptions;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops late responses from touching views that are gone. The field is nulled
        // because an unsubscribed CompositeSubscription in RxJava 1 at once unsubscribes anything
        // added later, so a rebuilt view needs a fresh one from getSubscriptions.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    @Override
    public void onClick(View v) {
        int number;
        switch (v.getId()) {
            case R.id.book_print_number_minus_ib:
                // Decrements only above 1, so the count never falls below 1. setText fires
                // NumberTextWatcher, which updates the buttons, and the total is then set from the
                // new number. Example: 3 becomes 2 and shows 2 × pricePerCopy; at 1 it stays 1.
                number = Integer.parseInt(bookPrintNumberEt.getText().toString());
                if (number > 1) {
                    bookPrintNumberEt.setText(String.valueOf(--number));
                }
                tvPrice.setText(getString(R.string.total_price, pricePerCopy * number));
                break;
            case R.id.book_print_number_plus_ib:
                number = Integer.parseInt(bookPrintNumberEt.getText().toString());
                // Increments only below maxCount, so 99 stays 99. Otherwise it works like the
                // minus case.
                if (number < maxCount) {
                    bookPrintNumberEt.setText(String.valueOf(++number));
                }
                tvPrice.setText(getString(R.string.total_price, pricePerCopy * number));
                break;
            case R.id.btn_buy_now:
                buyNow();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            // Option item views from the four adapters carry the group name under tag_ex and the
            // option object under tag_obj. The matching adapter marks that option and redraws, and
            // the price is queried again because it depends on the options.
            case R.id.ll_root:
                String tag = (String) v.getTag(R.string.tag_ex);

                if (tag.equals("print_color")) {
                    TFOColorObj obj = (TFOColorObj) v.getTag(R.string.tag_obj);
                    colorAdapter.setSelected(obj);
                    colorAdapter.notifyDataSetChanged();
                } else if (tag.equals("print_pack")) {
                    TFOBindObj obj = (TFOBindObj) v.getTag(R.string.tag_obj);
                    packAdapter.setSelected(obj);
                    packAdapter.notifyDataSetChanged();
                } else if (tag.equals("print_paper")) {
                    TFOPagerObj obj = (TFOPagerObj) v.getTag(R.string.tag_obj);
                    paperAdapter.setSelected(obj);
                    paperAdapter.notifyDataSetChanged();
                } else if (tag.equals("print_size")) {
                    TFOSizeObj obj = (TFOSizeObj) v.getTag(R.string.tag_obj);
                    sizeAdapter.setSelected(obj);
                    sizeAdapter.notifyDataSetChanged();
                }
                queryPrice();
                break;

        }

    }

    /**
     * Reacts only in afterTextChanged. With selectionOnly true it just moves the cursor to the
     * end; this dialog creates it with false, which runs the full control update.
     */
    class NumberTextWatcher implements TextWatcher {
        protected EditText editText;
        private boolean selectionOnly;

        public NumberTextWatcher(EditText editText, boolean selectionOnly) {
            super();
            this.editText = editText;
            this.selectionOnly = selectionOnly;
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
         * int, int, int)
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * android.text.TextWatcher#onTextChanged(java.lang.CharSequence,
         * int, int, int)
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        /*
         * (non-Javadoc)
         *
         * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
         */
        @Override
        public void afterTextChanged(Editable s) {
            // An emptied field disables buying and is reset to "1". That setText fires this
            // watcher again with "1", which enables the button and updates the controls.
            if (TextUtils.isEmpty(s)) {
                btnBuyNow.setEnabled(false);
                bookPrintNumberEt.setText("1");
                return;
            }

            if (!selectionOnly) {
                btnBuyNow.setEnabled(true);
                updateControls(s);
            } else {
                if (!TextUtils.isEmpty(s.toString())) {
                    Selection.setSelection(s, s.length());
                }
            }
        }

        private void updateControls(Editable s) {
            String str = s.toString();
            // A zero is replaced by "1". Editable.replace notifies this watcher again, and that
            // nested call with "1" greys out and disables the minus button, while this branch
            // re-enables plus.
            if (TextUtils.isEmpty(s) || Integer.parseInt(str) == 0) {
                s.replace(0, s.length(), "1");
                bookPrintNumberPlusIb
                        .setBackgroundResource(R.drawable.shape_red_border_bg);
                bookPrintNumberPlusIb.setImageResource(R.drawable.ic_plus_press);
                bookPrintNumberPlusIb.setEnabled(true);
            } else if (Integer.parseInt(str) == 1) {
                bookPrintNumberMinusIb
                        .setBackgroundResource(R.drawable.shape_grey_border_bg);
                bookPrintNumberMinusIb.setImageResource(R.drawable.ic_minus_default);
                bookPrintNumberMinusIb.setEnabled(false);
            } else {
                int value = Integer.parseInt(str);
                // value still holds the typed number after clamping, so the >= check below also
                // disables plus. Example: typing 150 becomes 99 with plus greyed out.
                if (value > maxCount) {
                    s.replace(0, s.length(), String.valueOf(maxCount));
                }
                if (value >= maxCount) {
                    bookPrintNumberPlusIb
                            .setBackgroundResource(R.drawable.shape_grey_border_bg);
                    bookPrintNumberPlusIb.setImageResource(R.drawable.ic_plus_default);
                    bookPrintNumberPlusIb.setEnabled(false);
                } else {
                    bookPrintNumberPlusIb
                            .setBackgroundResource(R.drawable.shape_red_border_bg);
                    bookPrintNumberPlusIb.setImageResource(R.drawable.ic_plus_press);
                    bookPrintNumberPlusIb.setEnabled(true);
                }
                bookPrintNumberMinusIb
                        .setBackgroundResource(R.drawable.shape_red_border_bg);
                bookPrintNumberMinusIb.setImageResource(R.drawable.ic_minus_press);
                bookPrintNumberMinusIb.setEnabled(true);
            }

            // Keeps the cursor at the end after any replacement. The total is recomputed from the
            // field's text as it now stands, after clamping, times pricePerCopy.
            Selection.setSelection(s, s.length());
            tvPrice.setText(getString(R.string.total_price, pricePerCopy * Integer.parseInt(bookPrintNumberEt.getText().toString())));
        }
    }

    /**
     * 立即购买
     */
    private void buyNow() {
        String ouid = "432675864506";
        // Like queryPrice, a group without a selection is sent as -1.
        BuyNowRequest request = new BuyNowRequest(TFOFastData.getToken(), ouid, bookId, bookType, Integer.parseInt(bookPrintNumberEt.getText().toString()),
                paperAdapter.getSelected() == null ? -1 : paperAdapter.getSelected().getId(),
                packAdapter.getSelected() == null ? -1 : packAdapter.getSelected().getId(),
                colorAdapter.getSelected() == null ? -1 : colorAdapter.getSelected().getId(),
                sizeAdapter.getSelected() == null ? -1 : sizeAdapter.getSelected().getId(), 4, TFOFastData.getUnionid());

        // The button is greyed and made unclickable while the order runs, so it cannot be
        // submitted twice; both handlers restore it.
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        btnBuyNow.setBackgroundResource(R.drawable.shape_grey_btn_bg);
        btnBuyNow.setClickable(false);

        Subscription subscription = orderService.buyNow(request)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(
                        response -> {
                            KLog.d("buyNow");
                            loading = false;
                            progressBar.setVisibility(View.GONE);
                            btnBuyNow.setBackgroundResource(R.drawable.selector_common_yellow);
                            btnBuyNow.setClickable(true);

                            // isAdded guards against a response that arrives after the fragment
                            // has detached. On success, the confirm-order screen opens with the
                            // returned ouid and this dialog closes.
                            if (response.success() && isAdded()) {
                                OrderWebActivity.startConfirmOrder(getActivity(), response.getData().getOuid());
                                dismiss();
                            }
                        },
                        e -> {
                            KLog.e(getClass().getSimpleName(), e.getLocalizedMessage());
                            loading = false;
                            progressBar.setVisibility(View.GONE);
                            btnBuyNow.setBackgroundResource(R.drawable.selector_common_yellow);
                            btnBuyNow.setClickable(true);
                            // When the device is offline, a fixed network message replaces the
                            // exception text.
                            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                                ToastUtil.showToast("网络连接错误");
                            } else {
                                ToastUtil.showToast(e.getLocalizedMessage());
                            }
                        });

        addSubscription(subscription);
    }

    /**
     * 获取价格
     */
    private void queryPrice() {
        // The button is locked the same way as in buyNow, so no order can be placed while the
        // shown price may be stale.
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        btnBuyNow.setBackgroundResource(R.drawable.shape_grey_btn_bg);
        btnBuyNow.setClickable(false);

        QueryPriceRequest request = new QueryPriceRequest(
                TFOFastData.getToken(),
                TFOFastData.getUnionid(),
                bookId,
                Integer.parseInt(bookPrintNumberEt.getText().toString()),
                packAdapter.getSelected() == null ? -1 : packAdapter.getSelected().getId(),
                paperAdapter.getSelected() == null ? -1 : paperAdapter.getSelected().getId(),
                colorAdapter.getSelected() == null ? -1 : colorAdapter.getSelected().getId(),
                sizeAdapter.getSelected() == null ? -1 : sizeAdapter.getSelected().getId(),
                bookType,
                insertPageFlag
        );

        Subscription subscription = orderService.queryPrice(request)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {

                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    btnBuyNow.setBackgroundResource(R.drawable.selector_common_yellow);
                    btnBuyNow.setClickable(true);

                    if (response.success() && isAdded()) {
                        // Divides by the count in the field when the response arrives. Example: a
                        // total of 100 with the field at 4 gives a pricePerCopy of 25.
                        pricePerCopy = response.getData().getTotal_price() / Integer.parseInt(bookPrintNumberEt.getText().toString());
                        // Shows the server's total directly rather than a value computed on the
                        // device.
                        tvPrice.setText(getString(R.string.total_price, response.getData().getTotal_price()));
                    }
                }, e -> {
                    // On failure the button becomes clickable again and the previously shown price
                    // remains.
                    btnBuyNow.setBackgroundResource(R.drawable.selector_common_yellow);
                    btnBuyNow.setClickable(true);
                });

        addSubscription(subscription);
    }
}
