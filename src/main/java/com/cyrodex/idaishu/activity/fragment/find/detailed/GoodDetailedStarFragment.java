/*
 * Dialog fragment detailing one product, with the same stretchable cover header as the goods
 * detail, plus name, reference price, note and a web page for the product. setFromData must supply
 * a ProductUser before onActivityCreated, or the fragment exits. The SystemGoods argument may be
 * null; it only decides whether the buy button shows. onActivityCreated configures the WebView,
 * fills the texts, wires the header and starts the cover load before loading the page. The buy
 * button opens a bottom dialog, and the three tip buttons start other activities carrying the
 * product.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.BegBuyActivity;
import com.cyrodex.idaishu.activity.editpro.BuyForOtherActivity;
import com.cyrodex.idaishu.activity.editpro.OwnProdouctActivity;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.SystemGoods;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.utils.ValidateUtils;
import com.cyrodex.idaishu.widget.MyScrollView;
import com.cyrodex.idaishu.widget.WaitProProgressBar;

public class GoodDetailedStarFragment extends MyBaseDialogFragment implements View.OnClickListener {

    private MyScrollView scrollView;
    private View headFront, headBottom;
    private TextView nameText;//标题
    private TextView priceText;//价格
    private TextView noteText;//说明
    WebView webView;
    ImageView image, blurImage;
    View collectIcon, shareIcon;
    WaitProProgressBar progressBar;

    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_good_detailed_star, null);
        root.findViewById(R.id.back).setOnClickListener(this);
        root.findViewById(R.id.complete).setOnClickListener(this);

        scrollView = (MyScrollView) root.findViewById(R.id.scrollview);
        headFront = root.findViewById(R.id.head_front);
        headBottom = root.findViewById(R.id.head_bottom);

        nameText = (TextView) root.findViewById(R.id.text1);//标题
        priceText = (TextView) root.findViewById(R.id.text2);//价格
        noteText = (TextView) root.findViewById(R.id.text3);//说明
        webView = (WebView) root.findViewById(R.id.webview);

        image = (ImageView) root.findViewById(R.id.image);
        blurImage = (ImageView) root.findViewById(R.id.image_blur);
        collectIcon = root.findViewById(android.R.id.icon1);
        shareIcon = root.findViewById(android.R.id.icon2);

        root.findViewById(R.id.tip1).setOnClickListener(this);
        root.findViewById(R.id.tip2).setOnClickListener(this);
        root.findViewById(R.id.tip3).setOnClickListener(this);

        progressBar = (WaitProProgressBar) root.findViewById(R.id.pb);
        // The bar starts here; StarProgressCallback receives load progress and StarPageReloader
        // restarts the bar on a pull reload.
        progressBar.startProgress();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing can be shown without a product, so the dialog closes.
        if (product == null) {
            exit();
        } else {

            // The WebView is configured here, after product has been checked; StarProgressCallback
            // receives each progress value.
            CommonFunctionGoodDetailed.initWebViewSimple(webView, true,new StarProgressCallback(this));

            bindProductInfo();
            setupHeadScroll();
            loadCover();

            //加载webView
            String token = UserSession.getToken();
            // The token argument is "0" when there is no token or it is empty.
            String url = ServerApi.getGoodDetailUrl_StarGoodDetail(product.getUpid(), ValidateUtils.isEmpty(token) ? "0" : token);
            webView.loadUrl(url);

            if (goods == null) {//没有商品信息时隐藏购买按钮
                // getView is available here because onCreateView has already returned the root
                // view.
                getView().findViewById(R.id.complete).setVisibility(View.GONE);
            }
        }
    }

    /**
     * goods may be null; product must not be.
     */
    public void setFromData(ProductUser product, SystemGoods goods) {
        this.product = product;
        this.goods = goods;
    }

    ProductUser product;
    SystemGoods goods;

    private void setupHeadScroll() {
        CommonFunctionGoodDetailed common = new CommonFunctionGoodDetailed();
        // 274dp in pixels, handed to StarVisibilityCallback, which receives every scroll offset.
        int dp274 = ScreenUtils.dpToPx(274, activity);
        common.dealHead(scrollView, headFront, headBottom, blurImage, new View[]{scrollView, webView}, activity,
                new StarVisibilityCallback(this, dp274),
                new StarPageReloader(this));
    }

    private void loadCover() {
        //先来加载默认的框图
        image.setImageBitmap(ImageDisplay.loadDrawableBitmap(R.drawable.default_dmm_rect));
        blurImage.setImageBitmap(null);
        //再来加载产品图
        String uppic = product.getUppic().contains(";") ? product.getUppic().split(";")[0] : product.getUppic();
        ImageLoader.getInstance().loadImage(uppic, CommonUtils.createDisplayOptions(0, 0, Bitmap.Config.RGB_565, true, true,
                0), new CoverImageListener(this));
    }

    private void bindProductInfo() {
        //product信息
        nameText.setText(product.getUpname());//商品名
        // The reference price is shown after "￥" and two spaces.
        priceText.setText("￥  " + product.getUppriceref());//参考价
        // An empty or missing note is replaced by a fixed recommendation text.
        noteText.setText(ValidateUtils.isEmpty(product.getUpnote())?"红人推荐 精品商品 值得购买":product.getUpnote());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {//返回按钮
            exit();
        } else if (v.getId() == R.id.complete) {//立刻购买
            // Only buying requires the login check; the three tip buttons do not.
            if (UserSession.checkLogin(activity, true)) {
                showBuyDialog();
            }
        } else if (v.getId() == R.id.tip1) {//帮TA人买
            // tip1 and tip3 send the product as a JSON string under "product", while tip2 sends
            // the object itself under the same key.
            startActivity(new Intent(getActivity(), BuyForOtherActivity.class).putExtra("product", JSON.toJSONString(product)));
        } else if (v.getId() == R.id.tip2) {//自己卖
            startActivity(new Intent(getActivity(), OwnProdouctActivity.class).putExtra("product", product));
        }else if (v.getId() == R.id.tip3) {
            //求购
            startActivity(new Intent(getActivity(), BegBuyActivity.class).putExtra("product", JSON.toJSONString(product)));
        }
    }

    private void showBuyDialog() {
        View view = View.inflate(activity, R.layout.dialog_good_detail_star_buy, null);
        //设置数据
        ImageView image = ((ImageView) view.findViewById(R.id.image));
        DisplayImageOptions options = CommonUtils.createDisplayOptions(0, 0, Bitmap.Config.RGB_565, true, true, 0);
        // displayOrFallback receives the full uppic string, not just the first entry.
        ImageDisplay.displayOrFallback(activity, options, product.getUppic(), image);
        ((TextView) view.findViewById(R.id.text1)).setText(product.getBrandname());
        ((TextView) view.findViewById(R.id.text2)).setText(product.getUpname());

        // The dialog sits at the bottom, full width and as tall as its content, using the
        // dialog_wechat_anim style.
        final AlertDialog dialog = DialogUtils.showStyledDialog(activity, view, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true, Gravity.BOTTOM, R.style.dialog_wechat_anim);
        // The confirm button's listener receives both this fragment and the dialog.
        view.findViewById(R.id.complete).setOnClickListener(new OrderCommitClickListener(this,dialog));
    }


}
