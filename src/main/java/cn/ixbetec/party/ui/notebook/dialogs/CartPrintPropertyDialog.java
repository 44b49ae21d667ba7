/*
 * Builds a bottom dialog where the user picks print options (size, color, pack, paper) and a copy
 * count for a book, either for a new purchase or to edit an existing cart item. onCreateDialog
 * reads the fragment arguments, inflates and binds the views, and calls bindAdapters, which splits
 * the option groups into four lists, preselects options and puts them in grid adapters. Option
 * taps arrive as OrderViewHolder events on the EventBus and are handled in onEvent, which keeps
 * one selection per list and, for book type 2, makes the paper choice decide which packs are
 * allowed. NumberInputWatcher keeps the count field between 1 and getMaxAmount() and refreshes the
 * stepper buttons and the price text. The four option lists are shared state: the getSelected*
 * methods, buyNow and buildParams read them when a button is clicked, and getMaxAmount,
 * getCoverRes and onViewInflated are protected hooks for subclasses.
 */
package cn.ixbetec.party.ui.notebook.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import butterknife.OnClick;

import cn.ixbetec.cache.ScreenUtils;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.callbacks.EventSubscriber;
import cn.ixbetec.party.ui.order.model.PrintOption;
import cn.ixbetec.party.ui.order.model.PrintOptionGroup;
import cn.ixbetec.party.ui.order.model.PrintProperty;
import cn.ixbetec.party.ui.order.model.PrintOrder;
import cn.ixbetec.party.ui.order.model.PrintRequest;
import cn.ixbetec.party.ui.order.model.CartItem;
import cn.ixbetec.party.ui.order.adapter.CartPrintPropertyGvAdapter;
import cn.ixbetec.party.ui.order.holder.OrderPriceItem;
import cn.ixbetec.party.ui.order.holder.OrderViewHolder;
import cn.ixbetec.party.ui.views.NoScrollGridView;
import cn.ixbetec.party.ui.views.dialogs.TFProgressDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.github.rayboot.widget.ratioview.RatioImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 印刷属性选择框
 */
public class CartPrintPropertyDialog extends DialogFragment implements EventSubscriber {

    /**
     * The views below are injected by ButterKnife.bind in onCreateDialog, so they are null before
     * that call and must not be touched earlier.
     */
    @BindView(R.id.iv_book_cover)
    protected RatioImageView mIvBookCover;
    @BindView(R.id.iv_book_tag)
    ImageView mIvBookTag;
    @BindView(R.id.book_print_number_minus_ib)
    ImageButton mBookPrintNumberMinusIb;
    @BindView(R.id.book_print_number_et)
    EditText mBookPrintNumberEt;
    @BindView(R.id.book_print_number_plus_ib)
    ImageButton mBookPrintNumberPlusIb;
    @BindView(R.id.gv_book_size)
    NoScrollGridView mGvBookSize;
    @BindView(R.id.gv_pack)
    NoScrollGridView mGvPack;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    /**
     * bindAdapters shows buy-now and add-to-cart only when there is no cart item (new purchase),
     * and shows only the OK button when a cart item is being edited.
     */
    @BindView(R.id.btn_buy_now)
    Button btnBuyNow;
    @BindView(R.id.btn_add_to_cart)
    Button btnAddCart;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.gv_paper)
    NoScrollGridView mGvPaper;
    @BindView(R.id.gv_print_color)
    NoScrollGridView mGvPrintColor;
    @BindView(R.id.ll_print_color)
    protected LinearLayout llPrintColor;
    @BindView(R.id.ll_print_paper)
    protected LinearLayout llPrintPaper;
    @BindView(R.id.ll_content)
    protected LinearLayout llContent;
    @BindView(R.id.rl_cover)
    protected RelativeLayout mRlCover;
    @BindView(R.id.fl_cover)
    protected FrameLayout mFlCover;
    @BindView(R.id.tv_pack_label)
    TextView mTvPack;
    /**
     * Made visible by disableButtons.
     */
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.divider_color)
    protected View dividerColor;
    @BindView(R.id.divider_paper)
    protected View dividerPaper;
    /**
     * Shows the count limit taken from getMaxAmount().
     */
    @BindView(R.id.tv_max_amount)
    protected TextView tvMaxAmount;

    /**
     * Comes from the cart item when editing, otherwise from the "param_response" argument;
     * bindAdapters sorts its groups by type.
     */
    private List<PrintOptionGroup> propertyGroups;
    private String bookId;//书籍id
    private String bookCover;//书籍封面
    protected String bookType;//书籍类型
    /**
     * Read from the "request_code" argument with a default of 0.
     */
    private int requestCode;
    /**
     * Defaults to 8800; 8801 limits the pack choice to the option named 平装, and 8805 makes
     * buildParams add child=1.
     */
    private int printCode;
    /**
     * Multiplied by the copy count to form the total price text, and sent with the OrderPriceItem
     * event.
     */
    private float unitPrice;
    /**
     * Saved selection to restore; when null, the first option of each list is preselected instead.
     */
    private PrintProperty printProperty;
    /**
     * A non-null cart item puts the dialog in edit mode: OK button, book tag image, and
     * bookId/bookType taken from the item.
     */
    private CartItem cartItem;
    private String dataId;
    DismissListener dismissListener;
    /**
     * Each list is replaced in bindAdapters by the matching group's list; a type with no group
     * keeps its empty list. The selected and enabled flags live on the options themselves, and the
     * adapters hold these same list instances, so onEvent changes them in place and then calls
     * notifyDataSetChanged.
     */
    List<PrintOption> sizeOptions = new ArrayList<>();
    List<PrintOption> colorOptions = new ArrayList<>();
    List<PrintOption> packOptions = new ArrayList<>();
    List<PrintOption> paperOptions = new ArrayList<>();
    private CartPrintPropertyGvAdapter sizeAdapter;
    private CartPrintPropertyGvAdapter colorAdapter;
    private CartPrintPropertyGvAdapter packAdapter;
    private CartPrintPropertyGvAdapter paperAdapter;
    private TFProgressDialog progressDialog;
    /**
     * Sent as the order remark in buyNow; nothing in this class changes it from the empty string.
     */
    private String remark = "";
    /**
     * Set to true by disableButtons; while true, onEvent ignores every option tap.
     */
    private boolean loading = false;
    /**
     * Read from the "original" argument with a default of 0.
     */
    private int original = 0;

    /**
     * Registers with the default EventBus so that onEvent receives the option-tap events posted by
     * the grid items.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters once the views are gone, so taps are no longer delivered to views that have been
     * torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The arguments are read first because bindAdapters, called later in this method, depends on
     * cartItem, printProperty, printCode and the option groups.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        progressDialog = new TFProgressDialog();
        // Its presence or absence decides between edit mode and new-purchase mode throughout the
        // class.
        cartItem = (CartItem) getArguments().getSerializable("cart_item");
        printProperty = (PrintProperty) getArguments().getSerializable("print_property");
        bookId = getArguments().getString("book_id");
        bookType = getArguments().getString("book_type");
        requestCode = getArguments().getInt("request_code", 0);
        printCode = getArguments().getInt("print_code", 8800);
        bookCover = getArguments().getString("book_cover");
        original = getArguments().getInt("original", 0);
        dataId = getArguments().getString("dataId");
        // When editing, the cart item's own option groups are used, so any "param_response"
        // argument is ignored.
        if (cartItem == null) {
            propertyGroups = (List<PrintOptionGroup>) getArguments().getSerializable("param_response");
        } else {
            propertyGroups = cartItem.getPropertyGroups();
        }

        final Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fragment_dialog_cart_print_property, null, false);
        // Binding must come before bindAdapters and disableButtons, because both use injected
        // views.
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        bindAdapters();

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is the screen height minus 160dp; for example, if 160dp converts to 480px on
        // a 1920px-high screen, the dialog is 1440px tall.
        lp.height = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dpToPx(getResources(), 160);
        lp.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        dialog.onWindowAttributesChanged(lp);

        // Starts with the action buttons grey and unclickable, the progress bar visible, and
        // loading set, so option taps are ignored from the start.
        disableButtons();

        // bookType must be an integer string, because a null or non-numeric value makes parseInt
        // throw NumberFormatException here; for type 2 the pack label is hidden.
        if (Integer.parseInt(bookType) == 2) {
            mTvPack.setVisibility(View.GONE);
        } else {
            mTvPack.setVisibility(View.VISIBLE);
        }

        // The back key dismisses the dialog and notifies dismissListener; returning true consumes
        // the key so the default back handling does not run as well.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    if (dismissListener != null)
                        dismissListener.onDismiss();
                    return true;
                }
                return false;
            }
        });

        // With the default getMaxAmount() of 99, the label reads "(上限99本)".
        tvMaxAmount.setText(String.format(Locale.CHINESE, "(上限%s本)", getMaxAmount()));
        // Subclass hook, called after every view is bound and the adapters are set.
        onViewInflated(view);
        return dialog;
    }

    /**
     * Wires the count watcher, loads the cover, sorts the option groups into the four lists, sets
     * button visibility for the mode, applies the preselection or the saved selection, and finally
     * builds one adapter per list.
     */
    private void bindAdapters() {
        mBookPrintNumberEt.addTextChangedListener(new NumberInputWatcher(mBookPrintNumberEt, false));
        // A positive drawable id from getCoverRes() wins over the bookCover URL; the default
        // holder image is shown both while loading and on error.
        Glide.with(getContext()).load(getCoverRes() > 0 ? getCoverRes() : bookCover)
                .placeholder(R.drawable.bg_default_holder_img)
                .error(R.drawable.bg_default_holder_img)
                .into(mIvBookCover);

        // Groups of any other type are ignored, and if two groups share a type the later one
        // replaces the earlier list.
        for (PrintOptionGroup group : propertyGroups) {
            if ("size".equals(group.getType())) sizeOptions = group.getOptions();
            else if ("color".equals(group.getType())) colorOptions = group.getOptions();
            else if ("pack".equals(group.getType())) packOptions = group.getOptions();
            else if ("paper".equals(group.getType())) {
                paperOptions = group.getOptions();
            }
        }
        // Finds the last pack option named 法式精装 and removes it from the list, so it is never
        // offered; when there is no such option, luxury stays null and remove changes nothing.
        PrintOption luxury = null;
        for (PrintOption packOption : packOptions) {
            if ("法式精装".equals(packOption.getName())) {
                luxury = packOption;
            }
        }
        packOptions.remove(luxury);

        // With no cart item, the tag is hidden and the purchase buttons are shown; when editing,
        // only OK is shown and the tag depends on the book type.
        if (cartItem == null) {
            mIvBookTag.setVisibility(View.GONE);
            btnAddCart.setVisibility(View.VISIBLE);
            btnBuyNow.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.GONE);
        } else {
            btnAddCart.setVisibility(View.GONE);
            btnBuyNow.setVisibility(View.GONE);
            btnOk.setVisibility(View.VISIBLE);
            // Types 1 and 4 each get their own tag drawable; any other type hides the tag.
            int type = cartItem.getBookType();
            switch (type) {
                case 1:
                    mIvBookTag.setImageResource(R.drawable.ic_time_book_tag_wechat);
                    break;
                case 4:
                    mIvBookTag.setImageResource(R.drawable.ic_time_book_tag_qq);
                    break;
                default:
                    mIvBookTag.setVisibility(View.GONE);
                    break;
            }
        }
        // Without a saved property, the size, color and pack lists must each be non-empty, or
        // get(0) throws IndexOutOfBoundsException; the paper list may be empty.
        if (printProperty == null) {
            sizeOptions.get(0).setSelected(true);
            colorOptions.get(0).setSelected(true);
            packOptions.get(0).setSelected(true);
            if (paperOptions.size() > 0) {
                paperOptions.get(0).setSelected(true);
            }
            // 印刷码8801时只能选择平装
            for (PrintOption packOption : packOptions) {
                // printCode is checked again for each pack option; under 8801 the pack label text
                // is replaced and every option except 平装 is disabled, while the others stay
                // enabled.
                if (printCode == 8801) {
                    mTvPack.setText(getString(R.string.cart_print_code_limit_soft_pack_2));
                    if (packOption.getName().equals("平装")) {
                        packOption.setEnabled(true);
                    } else {
                        packOption.setEnabled(false);
                    }
                }
            }
        } else {
            // Restores the saved count and marks the matching option in each list; color, pack and
            // paper are matched by the string form of the saved integers, e.g. a saved pack of 2
            // matches an option whose value is "2".
            mBookPrintNumberEt.setText(String.valueOf(printProperty.getNum()));
            for (PrintOption sizeOption : sizeOptions) {
                if (sizeOption.getValue().equals(printProperty.getSize())) sizeOption.setSelected(true);
            }
            for (PrintOption colorOption : colorOptions) {
                if (colorOption.getValue().equals(String.valueOf(printProperty.getColor())))
                    colorOption.setSelected(true);
            }
            for (PrintOption packOption : packOptions) {
                if (packOption.getValue().equals(String.valueOf(printProperty.getPack())))
                    packOption.setSelected(true);
                // This branch reads the print code from cartItem instead of the printCode field,
                // so a saved property requires a non-null cart item.
                if (cartItem.getPrintCode() == 8801) {
                    mTvPack.setText(getString(R.string.cart_print_code_limit_soft_pack_2));
                    if (packOption.getName().equals("平装")) {
                        packOption.setEnabled(true);
                    } else {
                        packOption.setEnabled(false);
                    }
                }
            }
            for (PrintOption paperOption : paperOptions) {
                if (paperOption.getValue().equals(String.valueOf(printProperty.getPaper()))) {
                    paperOption.setSelected(true);
                }
            }
        }

        // Each adapter receives its list and a type string; onEvent reads that type from the
        // tapped view's tag to decide which list to update.
        sizeAdapter = new CartPrintPropertyGvAdapter(getActivity(), sizeOptions, "size");
        colorAdapter = new CartPrintPropertyGvAdapter(getActivity(), colorOptions, "color");
        packAdapter = new CartPrintPropertyGvAdapter(getActivity(), packOptions, "pack");
        paperAdapter = new CartPrintPropertyGvAdapter(getActivity(), paperOptions, "paper");
        mGvBookSize.setAdapter(sizeAdapter);
        mGvPrintColor.setAdapter(colorAdapter);
        mGvPack.setAdapter(packAdapter);
        mGvPaper.setAdapter(paperAdapter);
    }

    /**
     * 点击控件
     *
     * @param view 控件view
     */
    @OnClick({R.id.btn_buy_now, R.id.btn_add_to_cart, R.id.btn_ok, R.id.iv_close,
            R.id.book_print_number_plus_ib, R.id.book_print_number_minus_ib})
    public void onBtnClick(View view) {
        // Holds the copy count parsed from the count field, not a money amount.
        int price;
        switch (view.getId()) {
            // An IOException from buyNow is only logged, and the dialog stays open.
            case R.id.btn_buy_now:
                try {
                    buyNow();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_add_to_cart:
                // When editing, adding is refused if the cart already has a variant with the same
                // size, pack, color and paper whose count has reached getMaxAmount(); the
                // comparisons need a non-empty paper list and numeric option values.
                if (cartItem != null) {
                    for (PrintProperty variant : cartItem.getPrintList()) {
                        if (variant.getSize().equals(getSelectedSize()) &&
                                variant.getPack() == Integer.parseInt(getSelectedPack()) &&
                                variant.getColor() == Integer.parseInt(getSelectedColor()) &&
                                variant.getPaper() == Integer.parseInt(getSelectedPaper()) &&
                                variant.getNum() >= getMaxAmount()) {
                            Toast.makeText(getActivity(), "印刷数量不可超过上限！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                addToCart();
                break;
            // Builds the printList JSON with buildParams(0) and parses it back into PrintRequest
            // objects; its single element is posted with unitPrice as an OrderPriceItem. The
            // dialog is dismissed even when parsing fails and nothing is posted.
            case R.id.btn_ok:
                List<PrintRequest> printRequests = null;
                try {
                    printRequests = new Gson().fromJson(buildParams(0).get("printList"), new TypeToken<List<PrintRequest>>() {}.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (printRequests != null) {
                    PrintRequest printRequest = printRequests.get(0);
                    EventBus.getDefault().post(new OrderPriceItem(printRequest, unitPrice));
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            // The count only goes up while it is below the maximum; with a count of 5 and a
            // unitPrice of 12.5, the field becomes 6 and the price text shows 6 × 12.5 = 75.0.
            // setText also fires the watcher, which sets the price again from the field.
            case R.id.book_print_number_plus_ib:
                if (TextUtils.isEmpty(mBookPrintNumberEt.getText())) break;
                price = Integer.parseInt(mBookPrintNumberEt.getText()
                        .toString());
                if (price < getMaxAmount()) {
                    mBookPrintNumberEt.setText(String.valueOf(++price));
                }
                mTvPrice.setText(getString(R.string.total_price, price * unitPrice));
                break;
            // The count stops at 1, so at 1 the field is left alone and the price text shows 1 ×
            // unitPrice.
            case R.id.book_print_number_minus_ib:
                if (TextUtils.isEmpty(mBookPrintNumberEt.getText())) break;
                price = Integer.parseInt(mBookPrintNumberEt.getText()
                        .toString());
                if (price > 1) {
                    mBookPrintNumberEt.setText(String.valueOf(--price));
                }
                mTvPrice.setText(getString(R.string.total_price, price * unitPrice));
                break;
        }
    }

    /**
     * Each getSelected* method returns the first selected option's value, or the first option's
     * value when none is selected, and throws IndexOutOfBoundsException on an empty list.
     */
    private String getSelectedSize() {
        for (PrintOption option : sizeOptions) {
            if (option.isSelected()) return option.getValue();
        }
        return sizeOptions.get(0).getValue();
    }

    private String getSelectedColor() {
        for (PrintOption option : colorOptions) {
            if (option.isSelected()) return option.getValue();
        }
        return colorOptions.get(0).getValue();
    }

    private String getSelectedPack() {
        for (PrintOption option : packOptions) {
            if (option.isSelected()) return option.getValue();
        }
        return packOptions.get(0).getValue();
    }

    private String getSelectedPaper() {
        for (PrintOption option : paperOptions) {
            if (option.isSelected()) return option.getValue();
        }
        return paperOptions.get(0).getValue();
    }

    /**
     * Called at start-up and after every selection change; setting loading makes onEvent ignore
     * further taps.
     */
    private void disableButtons() {
        loading = true;
        mProgressBar.setVisibility(View.VISIBLE);
        btnAddCart.setBackgroundResource(R.drawable.shape_grey_btn_bg);
        btnBuyNow.setBackgroundResource(R.drawable.shape_grey_btn_bg);
        btnOk.setBackgroundResource(R.drawable.shape_grey_btn_bg);
        btnAddCart.setClickable(false);
        btnBuyNow.setClickable(false);
        btnOk.setClickable(false);
    }

    /**
     * 加入购物车
     */
    private void addToCart() {
        // The progress dialog is attached under the tag "dialog" through the child fragment
        // manager; buildParams(0) supplies the printList JSON and dataId is added to that map.
        progressDialog.show(getChildFragmentManager(), "dialog");
        buildParams(0).put("dataId", dataId);
    }

    /**
     * 立即购买
     */
    private void buyNow() throws IOException {
        // Builds one PrintOrder from the selected options; the loops do not break, so if several
        // options in a list were selected, the last one wins. The count field must hold an
        // integer, and the watcher disables this button when the field is empty.
        List<PrintOrder> printRequests = new ArrayList<>();
        PrintOrder printRequest = new PrintOrder();
        for (PrintOption sizeOption : sizeOptions) {
            if (sizeOption.isSelected()) {
                printRequest.setSize(sizeOption.getValue());
            }
        }
        for (PrintOption colorOption : colorOptions) {
            if (colorOption.isSelected()) {
                printRequest.setColor(Integer.parseInt(colorOption.getValue()));
            }
        }
        for (PrintOption packOption : packOptions) {
            if (packOption.isSelected()) {
                printRequest.setPack(Integer.parseInt(packOption.getValue()));
            }
        }
        for (PrintOption paperOption : paperOptions) {
            if (paperOption.isSelected()) {
                printRequest.setPaper(Integer.parseInt(paperOption.getValue()));
            }
        }
        printRequest.setDataId(dataId);
        printRequest.setBookId(bookId);
        printRequest.setBookType(Integer.parseInt(bookType));
        printRequest.setRemark(remark);
        printRequest.setNum(Integer.parseInt(mBookPrintNumberEt.getText().toString()));

        printRequests.add(printRequest);

        progressDialog.show(getChildFragmentManager(), "dialog");
        btnOk.setBackgroundResource(R.drawable.shape_grey_btn_bg);
        btnOk.setClickable(false);
    }

    /**
     * Collects the book identity and the current selection. Type 1 returns flat size, color, pack
     * and paper entries (plus printId when there is a saved property); any other type returns a
     * single "printList" entry holding a JSON array with one PrintRequest, e.g. {"bookId":…,
     * "bookType":…, "printList":"[{…}]"}.
     */
    private HashMap<String, String> buildParams(int type) {
        HashMap<String, String> params = new HashMap<>();
        List<PrintRequest> printRequests = new ArrayList<>();
        PrintRequest printRequest = new PrintRequest();
        if (cartItem == null) {
            params.put("bookId", bookId);
            params.put("bookType", bookType);
        } else {
            params.put("bookId", cartItem.getBookId());
            params.put("bookType", String.valueOf(cartItem.getBookType()));
        }
        // Throws NumberFormatException if the count field is empty or not an integer.
        printRequest.setNum(Integer.parseInt(mBookPrintNumberEt.getText().toString()));
        if (printProperty != null) {
            printRequest.setPrintId(printProperty.getPrintId());
        }
        for (PrintOption sizeOption : sizeOptions) {
            if (sizeOption.isSelected()) {
                printRequest.setSize(sizeOption.getValue());
            }
        }
        for (PrintOption colorOption : colorOptions) {
            if (colorOption.isSelected()) {
                printRequest.setColor(Integer.parseInt(colorOption.getValue()));
            }
        }
        for (PrintOption packOption : packOptions) {
            if (packOption.isSelected()) {
                printRequest.setPack(Integer.parseInt(packOption.getValue()));
            }
        }
        for (PrintOption paperOption : paperOptions) {
            if (paperOption.isSelected()) {
                printRequest.setPaper(Integer.parseInt(paperOption.getValue()));
            }
        }
        printRequests.add(printRequest);

        // Only print code 8805 adds the child flag, and it does so for both parameter shapes.
        if (printCode == 8805) {
            params.put("child", "1");
        }

        try {
            // The catch only covers JsonIOException from Gson serialization; the map built so far
            // is returned either way.
            if (type == 1) {
                if (printProperty != null) {
                    params.put("printId", printProperty.getPrintId());
                }
                params.put("size", printRequest.getSize());
                params.put("color", String.valueOf(printRequest.getColor()));
                params.put("pack", String.valueOf(printRequest.getPack()));
                params.put("paper", String.valueOf(printRequest.getPaper()));
            } else {
                params.put("printList", new Gson().toJson(printRequests));
            }
        } catch (JsonIOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Handles a tap on an option grid item: the view's tags give the list type and the tapped
     * PrintOption. Taps are dropped while loading is true or when the option is disabled.
     */
    @Subscribe
    public void onEvent(OrderViewHolder holder) {
        if (loading) return;
        if (holder instanceof OrderViewHolder) {
            String type = (String) holder.view.getTag(R.string.tag_ex);
            PrintOption selectedOption = (PrintOption) holder.view.getTag(R.string.tag_obj);
            // The tapped option is the same object held in the list, so when it is already
            // selected, each loop below reaches it while it is still selected and returns,
            // changing nothing and leaving disableButtons uncalled.
            if (!selectedOption.isEnabled()) return;
            switch (type) {
                case "size":
                    for (PrintOption option : sizeOptions) {
                        if (option.getValue() == selectedOption.getValue() && option.isSelected()
                                && selectedOption.isSelected()) {
                            return;
                        } else option.setSelected(false);
                    }
                    // Otherwise every option in the list has been cleared, so only the tapped one
                    // ends up selected.
                    selectedOption.setSelected(true);
                    sizeAdapter.notifyDataSetChanged();
                    break;
                case "color":
                    for (PrintOption option : colorOptions) {
                        if (option.getValue() == selectedOption.getValue() && option.isSelected() && selectedOption
                                .isSelected()) {
                            return;
                        } else option.setSelected(false);
                    }
                    selectedOption.setSelected(true);
                    colorAdapter.notifyDataSetChanged();
                    break;
                case "pack":
                    // Repeats the enabled check made above, so a pack disabled by print code 8801
                    // or by the paper rule cannot be chosen.
                    boolean luxury = selectedOption.isEnabled();
                    if (!luxury) return;
                    for (PrintOption option : packOptions) {
                        if (option.getValue() == selectedOption.getValue() && option.isSelected() && selectedOption
                                .isSelected()) {
                            return;
                        } else option.setSelected(false);
                    }
                    selectedOption.setSelected(true);
                    packAdapter.notifyDataSetChanged();
                    break;
                case "paper":
                    // The paper's position is taken before the loop runs, and it drives the pack
                    // rule below.
                    int index = paperOptions.indexOf(selectedOption);
                    for (PrintOption option : paperOptions) {
                        if (option.getValue() == selectedOption.getValue() && option.isSelected() && selectedOption
                                .isSelected()) {
                            return;
                        } else option.setSelected(false);
                    }
                    // 书籍类型为2时，纸张决定可选的装帧
                    if (Integer.parseInt(bookType) == 2) {
                        // For book type 2, paper index 0 enables and selects only the first pack;
                        // index 1 disables the first pack, selects the second and enables the rest
                        // unselected; e.g. with three packs and paper 1, this gives pack0
                        // disabled, pack1 selected and pack2 enabled. Any later paper index leaves
                        // the packs unchanged.
                        for (PrintOption option : packOptions) {
                            int packIndex = packOptions.indexOf(option);
                            if (index == 0) {
                                if (packIndex == 0) {
                                    option.setEnabled(true);
                                    option.setSelected(true);
                                } else {
                                    option.setSelected(false);
                                    option.setEnabled(false);
                                }
                            } else if (index == 1) {
                                if (packIndex == 0) {
                                    option.setEnabled(false);
                                    option.setEnabled(false);
                                } else if (packIndex == 1) {
                                    option.setSelected(true);
                                    option.setEnabled(true);
                                } else {
                                    option.setSelected(false);
                                    option.setEnabled(true);
                                }
                            }
                            packAdapter.notifyDataSetChanged();
                        }
                    }
                    selectedOption.setSelected(true);
                    paperAdapter.notifyDataSetChanged();
                    break;

            }
            // Runs after every real selection change and sets loading again.
            disableButtons();
        }
    }

    /**
     * The single count limit, used by the label, the plus button, the add-to-cart check and the
     * watcher's clamp; subclasses override it to change the limit.
     */
    protected int getMaxAmount() {
        return 99;
    }

    /**
     * Empty by default; receives the inflated root view at the end of onCreateDialog.
     */
    protected void onViewInflated(View view) {

    }

    /**
     * Returning a positive drawable id makes the cover load from resources instead of bookCover.
     */
    protected int getCoverRes() {
        return 0;
    }

    /**
     * Keeps the count field valid and updates the buy and add buttons, the stepper buttons and the
     * price after every edit.
     */
    class NumberInputWatcher implements TextWatcher {

        protected EditText editText;

        /**
         * The instance created in bindAdapters uses false, so it runs the integer path.
         */
        private boolean floatMode;

        public NumberInputWatcher(EditText editText, boolean floatMode) {
            this.editText = editText;
            this.floatMode = floatMode;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // An empty field disables add-to-cart and buy-now but leaves the OK button alone.
            if (TextUtils.isEmpty(s)) {
                btnAddCart.setEnabled(false);
                btnBuyNow.setEnabled(false);
                return;
            }

            // In integer mode both buttons are re-enabled before updateButtons, which may rewrite
            // the text.
            if (!floatMode) {
                btnAddCart.setEnabled(true);
                btnBuyNow.setEnabled(true);
                updateButtons(s);
            } else {
                if (!TextUtils.isEmpty(s.toString())) {
                    // In float mode the parse only checks the text, throwing on a non-number, and
                    // then moves the caret to the end.
                    Float.parseFloat(s.toString());
                    Selection.setSelection(s, s.length());
                }
            }

        }

        /**
         * Rewrites out-of-range counts and sets the plus and minus button styles; a rewrite fires
         * the watcher again, and that nested pass styles the buttons for the new value.
         */
        private void updateButtons(Editable s) {

            String result = s.toString();
            // 输入值不能为空和不能为零
            if (TextUtils.isEmpty(s) || Integer.parseInt(result) == 0) {
                // A count of 0 becomes "1", and the nested pass then disables the minus button for
                // the value 1.
                s.replace(0, s.length(), "1");
                mBookPrintNumberPlusIb.setBackgroundResource(R.drawable.shape_red_border_bg);
                mBookPrintNumberPlusIb.setImageResource(R.drawable.ic_plus_press);
                mBookPrintNumberPlusIb.setEnabled(true);
            } else {
                if (Integer.parseInt(result) == 1) {
                    mBookPrintNumberMinusIb.setBackgroundResource(R.drawable
                            .shape_grey_border_bg);
                    mBookPrintNumberMinusIb.setImageResource(R.drawable.ic_minus_default);
                    mBookPrintNumberMinusIb.setEnabled(false);
                } else {
                    int result_int = Integer.parseInt(result);
                    // Typing 150 with a maximum of 99 replaces the text with "99"; the outer pass
                    // still holds 150, which is at or above the maximum, so the plus button is
                    // disabled.
                    if (result_int > getMaxAmount()) {
                        s.replace(0, s.length(), String.valueOf(getMaxAmount()));
                    }
                    if (result_int >= getMaxAmount()) {
                        mBookPrintNumberPlusIb.setBackgroundResource(R.drawable
                                .shape_grey_border_bg);
                        mBookPrintNumberPlusIb.setImageResource(R.drawable.ic_plus_default);
                        mBookPrintNumberPlusIb.setEnabled(false);
                    } else {
                        mBookPrintNumberPlusIb.setBackgroundResource(R.drawable
                                .shape_red_border_bg);
                        mBookPrintNumberPlusIb.setImageResource(R.drawable.ic_plus_press);
                        mBookPrintNumberPlusIb.setEnabled(true);
                    }
                    mBookPrintNumberMinusIb.setBackgroundResource(R.drawable
                            .shape_red_border_bg);
                    mBookPrintNumberMinusIb.setImageResource(R.drawable.ic_minus_press);
                    mBookPrintNumberMinusIb.setEnabled(true);
                }
            }
            // The price is read back from the field after any rewrite, so a clamped 150 is priced
            // as 99 × unitPrice.
            Selection.setSelection(s, s.length());
            mTvPrice.setText(getString(R.string.total_price, unitPrice * Integer.parseInt
                    (mBookPrintNumberEt.getText().toString())));
        }
    }

    /**
     * Only the back-key handler in onCreateDialog calls it; the close button and touches outside
     * the dialog do not.
     */
    public interface DismissListener {
        void onDismiss();
    }

}
