/*
 * Shows the detail screen for one product. It fires two requests at once, one for product data and
 * one for the image and text HTML, and viewState reports success to the loading container only
 * when both parsed beans exist. The child view is then built from those beans. initView fills the
 * title, price, carousel dots and spec radio groups, and addColorSize records one chosen attribute
 * id per spec group in attr_id, which getSKU matches against the SKU list when adding to cart or
 * buying now. Three web views hold HTML sections, and two mirrored tab bars track the scroll
 * position. Bottom actions pass through a login check in BottomListener and then through
 * setBotton, which reacts by flag.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.MainActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.Utils.Util;
import com.valledex.ice.fadasikao.View.LittleCirceView;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.View.MarketTextview;
import com.valledex.ice.fadasikao.View.MyHeightWebView;
import com.valledex.ice.fadasikao.View.MyRadioGroup;
import com.valledex.ice.fadasikao.View.MyRelativeLayout;
import com.valledex.ice.fadasikao.View.MyScrollView;
import com.valledex.ice.fadasikao.View.ShoppingButton;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.ProductColorSize;
import com.valledex.ice.fadasikao.bean.ProductDetails;
import com.valledex.ice.fadasikao.bean.ProductImageText;
import com.valledex.ice.fadasikao.bean.ShopCartProduct;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsActivity extends LoadingBaseActivity {

    private MarketTextview marketTextview;
    private MyHeightWebView webView_bottom;
    private MyHeightWebView webView_bottom2;
    private MyHeightWebView webView_bottom3;
    private MyRelativeLayout myRelativeLayout;
    private RadioGroup rg_webview;
    private RadioGroup rg_fixed;
    private TextView title;
    private TextView price;
    private TextView tv_msales;
    private TextView tv_assess;
    private TextView choose;
    private TextView tv_buynow;
    private TextView tv_join_collect;
    private TextView tv_play;
    private Handler handler;
    private Button bt_add;
    private Button bt_sub;
    private TextView tv_count;
    private ImageButton button_collect;
    private ShoppingButton button_shopping;
    private TextView tv_add;
    private MyScrollView scrollView;
    private LinearLayout ll_product_nomal;
    private LinearLayout ll_free_video;
    private View view;
    /**
     * Last vertical offset reported by the scroll listener; selectWebView reads it to decide
     * whether the first tab should scroll back up.
     */
    private int scrollHeight;
    private ViewPager viewPager;
    /**
     * Image URLs for the carousel, filled by initView; initViewPager is only set up when this is
     * non-empty.
     */
    private List<String> list = new ArrayList<String>();
    private LinearLayout layouthead;
    private LinearLayout layoutcolorsize;
    private List<ProductColorSize> colorSizeList = new ArrayList<ProductColorSize>();
    private int viewpagercircle=1;
    /**
     * Read from the launching intent in initProductData; skn must be set before initImgData builds
     * its request.
     */
    private String sku=null;
    private String skn=null;
    private ProductDetails productDetails = null;
    private ProductImageText productImageText=null;
    private Intent intent;
    /**
     * First entry of the current-SKU list, used by getSKU as the fallback when the product has no
     * spec groups.
     */
    private ProductDetails.Content.Skulist.Curr curr;
    /**
     * Cart total last reported by the server; drives the badge on the cart button and the
     * add-to-cart toast choice.
     */
    private int pro_count=0;
    private String store_id;
    private String gys_id;
    private List<ProductDetails.Content.Skulist.List> sku_id_list;
    /**
     * Chosen attribute id per spec group, indexed in the same order as colorSizeList; seeded with
     * each group's first option.
     */
    private String[] attr_id;
    /**
     * Raw product response, kept because the "spe" object has dynamic keys and is walked by hand
     * in initView rather than through the Gson bean.
     */
    private String jsonString;
    /**
     * "1" switches the bottom bar from the purchase panel to the free-video panel.
     */
    private String is_free;
    /**
     * Expected in the form "title|source"; requstFreeVideoUrl splits it on the bar.
     */
    private String video_link;
    @Override
    protected View getChidView() {
        view=View.inflate(this,R.layout.fdsk_activity_product_details, null);
        findview();
        initView();
        if(list.size()>0){
            initViewPager();
        }
        initWebView();
        return view;
    }

    @Override
    protected void load() {
        // Starts both detail requests; the product request runs first because it copies skn from
        // the intent, which the image request then sends.
        setTitle("商品详情");
        initProductData();
        initImgData();
        // The cart badge count is only fetched for a logged-in user, since the request carries the
        // user's token.
        if (UserAuth.getInstance().isLogin()) {
            initShopCartCount(false);
        }
    }

    @Override
    protected void clikReload() {
        super.clikReload();
        if(productDetails==null){
            initProductData();
        }
        if(productImageText==null){
            initImgData();
        }
    }

    @Override
    public void OnViewClick(View v) {

    }
    /**
     * Binds the views from the inflated layout; each bottom button gets its own BottomListener,
     * which tells the actions apart by view id.
     */
    private void findview() {
        marketTextview=(MarketTextview)view.findViewById(R.id.market_details);
        webView_bottom=(MyHeightWebView)view.findViewById(R.id.webview_bottom);
        webView_bottom2=(MyHeightWebView)view.findViewById(R.id.webview_bottom2);
        webView_bottom3=(MyHeightWebView)view.findViewById(R.id.webview_bottom3);
        myRelativeLayout=(MyRelativeLayout)view.findViewById(R.id.myrelativelayout_prodet);
        scrollView=(MyScrollView)view.findViewById(R.id.scrollview_prodeta);
        rg_webview=(RadioGroup)view.findViewById(R.id.rg_webview);
        rg_fixed=(RadioGroup)view.findViewById(R.id.rg_fixed);
        viewPager=(ViewPager)view.findViewById(R.id.vp_details);
        title=(TextView)view.findViewById(R.id.tvtitle_details);
        price=(TextView)view.findViewById(R.id.tvprice_details);
        choose=(TextView)view.findViewById(R.id.tvchoose_details);
        layouthead=(LinearLayout)view.findViewById(R.id.layouthead_details);
        layoutcolorsize=(LinearLayout)view.findViewById(R.id.layoutcolorsize_details);

        button_collect=(ImageButton)view.findViewById(R.id.collect_detail);
        button_shopping=(ShoppingButton)view.findViewById(R.id.shopping_detail);
        tv_add=(TextView)view.findViewById(R.id.addshopping_detail);
        tv_buynow=(TextView)view.findViewById(R.id.buynow_detail);

        tv_msales=(TextView)view.findViewById(R.id.msales);
        tv_assess=(TextView)view.findViewById(R.id.assess);
        ll_product_nomal=(LinearLayout)view.findViewById(R.id.ll_product_nomal);
        ll_free_video=(LinearLayout)view.findViewById(R.id.ll_free_video);
        tv_join_collect=(TextView)view.findViewById(R.id.tv_join_collect);
        tv_play=(TextView)view.findViewById(R.id.tv_play);
        setViewClick(R.id.collect_detail);
        setViewClick(R.id.shopping_detail);
        setViewClick(R.id.addshopping_detail);
        setViewClick(R.id.buynow_detail);

        button_collect.setOnClickListener(new BottomListener());
        button_shopping.setOnClickListener(new BottomListener());
        tv_add.setOnClickListener(new BottomListener());
        tv_buynow.setOnClickListener(new BottomListener());
        tv_join_collect.setOnClickListener(new BottomListener());
        tv_play.setOnClickListener(new BottomListener());
    }

    private void initView() {
        // Assumes productDetails and jsonString are already set by the product response; a null
        // bean here would throw before anything is shown.
        is_free=productDetails.getContent().getBase().getIs_free();
        video_link = productDetails.getContent().getExtinfo().getVideo_link();
        // A free product hides the purchase panel and shows the video panel; INVISIBLE keeps the
        // hidden panel's space in the layout.
        if("1".equals(is_free)){
            ll_product_nomal.setVisibility(View.INVISIBLE);
            ll_free_video.setVisibility(View.VISIBLE);

        }
        button_shopping.setFlag(pro_count);
        sku_id_list = productDetails.getContent().getSkulist().getList();
        // Takes the first current-SKU entry, so the server must send at least one.
        curr = productDetails.getContent().getSkulist().getCurr().get(0);
        ProductDetails.Content.Base base=productDetails.getContent().getBase();
        store_id=base.getStore_id();
        title.setText(base.getTitle());
        // Prices arrive as strings and are shown with two decimals, e.g. "12.5" becomes "¥ 12.50".
        price.setText("¥ " + String.format("%.2f", Double.valueOf(productDetails.getContent().getCurrentSku().getSell_price())));
        marketTextview.setMarket("¥ " + String.format("%.2f", Double.valueOf(productDetails.getContent().getCurrentSku().getMarket_price())));
        tv_msales.setText("月销量： " + "xxx");
        tv_assess.setText("评价： " + "xxx");
        store_id=base.getStore_id();
        gys_id=base.getSupplier_id();
        List<ProductDetails.Content.Img> imgList=productDetails.getContent().getImg();
        if (imgList == null) {
            imgList=new ArrayList<ProductDetails.Content.Img>();
        }
        int img=imgList.size();
        for (int i=0;i<img;i++){
            list.add(imgList.get(i).getPic_url());
        }
        // Dots are only drawn for two or more images; dot 0 starts highlighted, and each dot is
        // added 30 by 20 pixels.
        if(img>1){
            for (int i=0;i<img;i++){
                LittleCirceView littleCirceView=new LittleCirceView(this);
                if(i==0){
                    littleCirceView.setColor(1);
                }else{
                    littleCirceView.setColor(0);
                }
                layouthead.addView(littleCirceView,30,20);
            }
        }
        Gson gson=new Gson();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject jsonObject1 = jsonObject.getJSONObject("content");

            Log.i("-----spe-----", ""+jsonObject1.get("spe"));
            // Concatenating with "" turns a JSON null into the text "null", which is how an absent
            // spec set is detected; if the key itself is missing, get throws, the catch below
            // runs, and neither the spec rows nor the count row are added.
            String isNull=""+jsonObject1.get("spe");

            if(!isNull.equals("null")){
                JSONObject jsonObject2 = jsonObject1.getJSONObject("spe");

                //准备接收所有的key
                Iterator<String> iterator = jsonObject2.keys();
                StringBuffer sb=new StringBuffer();
                // Each key of "spe" holds one spec group, such as colour or size, which is parsed
                // into a ProductColorSize; the group names are joined with two spaces and followed
                // by the quantity label.
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject2.get(key).toString();

                    ProductColorSize productColorSize = gson.fromJson(value, new TypeToken<ProductColorSize>() {
                    }.getType());
                    sb.append(productColorSize.getName()+"  ");
                    colorSizeList.add(productColorSize);
                    // Reads the first option of each group, so every group must have at least one
                    // option.
                    Log.i("spe------------", productColorSize.getList().get(0).getAttr_value());
                }
                choose.setText(sb.toString()+"数量");
            }else{
                choose.setText("数量");
            }
            addColorSize(colorSizeList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开免费课程视频列表
     */
    private void requstFreeVideoUrl() {
        // The bar is escaped because split takes a regex; "Intro|src" gives ["Intro", "src"], and
        // the log reads index 1, so the link needs at least one bar.
        String []videoInfo = video_link.split("\\|");
        LogUtils.e("video_link----" + video_link + "----videoTitle---" + videoInfo[0] + "----videoSrc--" + videoInfo[1]);
        Intent intent = new Intent(this,VideoListActivity.class);
        intent.putExtra("title", videoInfo[0]);
        intent.putExtra("sku",sku);
        startActivity(intent);

    }

    /**
     * Adds the free course to the user's courses; the progress dialog is dismissed on both success
     * and failure.
     */
    private void addFreeVideoToMyVideo() {
        if(TextUtils.isEmpty(sku)){
            ToastUtil.showToast("商品为空");
            return;
        }
        showProgressDialog("加载中");
        MyHttpRequest.getInstance().addFreeVideoToMyCourse(this, sku, UserAuth.getInstance().getToken(), new QGHttpHandler<String>(this,false) {
            @Override
            public void onGetDataSuccess(String data) {
                disMissDialog();
                ToastUtil.showToast("添加成功");
            }

            @Override
            public void onFailure(int statusCode, String str, String responseString, Throwable throwable) {
                super.onFailure(statusCode, str, responseString, throwable);
                disMissDialog();
            }
        });
    }
    private void initProductData() {
        // The launching intent must supply sku and skn; storeid is optional and is only sent when
        // present.
        intent = getIntent();
        sku=intent.getStringExtra("sku");
        skn=intent.getStringExtra("skn");
        String url="http://app.mall.example/Home/ProductDetail/getProductDetailsv2";

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("sku",sku);
        treeMap.put("skn",skn);
        store_id=intent.getStringExtra("storeid");
        if(store_id!=null){
            treeMap.put("storeid",store_id);
        }
        MyJsonRequset.getInstance().getJson(this, url, treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtils.e("-----商品详情-----", s);
                jsonString=s;
                Gson gson=new Gson();
                // Stores the bean only when CheckJson accepts the response, and then checks
                // whether the other request has also finished.
                if(CheckJson.getJsonBoolean(s,contentView)){
                    productDetails = gson.fromJson(s, new TypeToken<ProductDetails>() {}.getType());
                    viewState();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Either request failing flips the whole page to the error state, from which
                // clikReload retries the missing half.
                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }
    /**
     * Fetches the three HTML sections (details, specs, and the third tab) keyed only by skn.
     */
    private void initImgData() {
        String url="http://app.mall.example/Home/ProductDetail/getImagesHtmlv2";

        TreeMap<String, String> treeMap2 = new TreeMap<>();
        treeMap2.put("skn",skn);
        LogUtils.e("skn", "" + skn);
        MyJsonRequset.getInstance().getJson(this, url, treeMap2, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtils.e("-----商品图文详情-----", s);
                Gson gson=new Gson();
                if(CheckJson.getJsonBoolean(s,contentView)){
                    productImageText = gson.fromJson(s, new TypeToken<ProductImageText>() {}.getType());
                    viewState();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }

    /**
     * Refreshes the cart total; addShopCart is true only after an add-to-cart request, when this
     * call also shows the result toast and closes the dialog that setBotton left open.
     */
    private void initShopCartCount(final boolean addShopCart) {
        MyHttpRequest.getInstance().getShopCartInfo(this, UserAuth.getInstance().getToken(), new QGHttpHandler<ShopCartProduct>(this,false) {
            @Override
            public void onGetDataSuccess(ShopCartProduct data) {
                //加购物车
                int oldCount = pro_count;
                pro_count = data.getSumCount();
                // This can return before findview has bound the button, because load may run
                // before the view is built.
                if(button_shopping != null){
                    button_shopping.setFlag(pro_count);
                }
                if(addShopCart){
                    if(oldCount == pro_count){
                        ToastUtil.showToast("一个订单最多可购买5件！");
                    }else{
                        ToastUtil.showToast("加入购物车成功！");
                    }
                    disMissDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, String str, String responseString, Throwable throwable) {
                super.onFailure(statusCode, str, responseString, throwable);
                // The dialog is only open when this call followed an add-to-cart request, so it is
                // only dismissed in that case.
                if (addShopCart) disMissDialog();
                showToast("购物车商品总数获取失败！");
            }
        });
    }
    private void viewState() {
        // Both responses arrive in any order; only the second one to arrive reaches this success
        // branch.
        if(productDetails!=null&&productImageText!=null){
            contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
        }
    }
    //添加颜色    尺码    数量Layout
    private void addColorSize(List<ProductColorSize> colorSizeList) {
        int colorSize = colorSizeList.size();
        attr_id=new String[colorSize];
        for (int i=0;i<colorSize;i++){
            View view = LayoutInflater.from(this).inflate(R.layout.fdsk_details_colorsize, null);
            TextView textView=(TextView) view.findViewById(R.id.tv1_colorsize);
            textView.setText(colorSizeList.get(i).getName());
            final MyRadioGroup radioGroup=(MyRadioGroup) view.findViewById(R.id.rg_colorsize);
            final List<ProductColorSize.List> lists=colorSizeList.get(i).getList();
            int rbcount=lists.size();
            for(int j=0;j<rbcount;j++){
                RadioButton radioButton=(RadioButton)LayoutInflater.from(this).inflate(R.layout.fdsk_pd_radiobutton,null);
                ProductColorSize.List radioList=lists.get(j);
                radioButton.setText(radioList.getAttr_value());
                radioButton.setTag(radioList.getAttr_id());
                radioGroup.addView(radioButton);
                // Captured as a final copy so each click listener writes to its own group's slot.
                final int groupIndex=i;
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("+============", (String) v.getTag()+"--"+groupIndex);
                        attr_id[groupIndex]=(String) v.getTag();
                    }
                });
            }
            ((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
            // With no groups, attr_id has length 0 and getSKU falls back to curr.
            attr_id[i]=lists.get(0).getAttr_id();
            layoutcolorsize.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View countview = LayoutInflater.from(this).inflate(R.layout.fdsk_details_count, null);
        layoutcolorsize.addView(countview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bt_sub=(Button)countview.findViewById(R.id.btsub_count);
        bt_add=(Button)countview.findViewById(R.id.btadd_count);
        tv_count=(TextView)countview.findViewById(R.id.tv_count);
        // Quantity starts at 1; AddSub keeps it between 1 and 5.
        tv_count.setText("1");
        bt_add.setOnClickListener(new AddSub());
        bt_sub.setOnClickListener(new AddSub());
    }
    /**
     * Steps the quantity within 1 to 5; e.g. "+" at 5 shows the maximum toast and stays at 5,
     * while "-" at 1 shows the minimum toast.
     */
    class AddSub implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            int count=0;
            // Empty text counts as 0, so "-" then only shows the minimum toast and "+" moves to 1.
            if(!TextUtils.isEmpty(tv_count.getText())){
                count=Integer.parseInt(tv_count.getText().toString());
            }
            if(v.getId()==R.id.btadd_count){
                if(count<5){
                    tv_count.setText(""+(++count));
                }else{
                    ToastUtil.showToast("一次最多可购买5件！");
                }
            }else{
                if(count>1){
                    tv_count.setText("" + (--count));
                }else{
                    ToastUtil.showToast("最少购买一件！");
                }

            }
        }
    }

    /**
     * 根据所选规格获取当前的SKU
     */
    private String getSKU(String[] attr_id){
        if(attr_id.length>0){
            int sku_id_size=sku_id_list.size();
            int size=attr_id.length;
            for(int i=0;i<sku_id_size;i++){
                ProductDetails.Content.Skulist.List list=sku_id_list.get(i);
                for(int j=0;j<size;j++){
                    if(list.getAttr_id().contains(attr_id[j])){
                        // A match is only accepted on the last selected id, after all the earlier
                        // ones have passed.
                        if(j==size-1){
                            Log.i("-------->>>>>>>", list.getSku_id());
                            return list.getSku_id();
                        }
                    }else{
                        break;
                    }
                }
            }
            return null;
        }else{
            return curr.getSku_id();

        }
    }

    //初始化轮播
    private void initViewPager() {
        class MyAdapter extends PagerAdapter {
            @Override
            public int getCount() {
                return list.size()>1?Integer.MAX_VALUE:1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view==object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Maps a virtual page to an image; e.g. with 3 images, page 300 shows image 0 and
                // page 299 shows image 2. The negative check guards the modulo of a negative
                // position.
                int i=position % list.size();
                if(i<0){
                    i+=list.size();
                }
                ImageView iv = new ImageView(ProductDetailsActivity.this);
                // The background resource shows until the image library finishes loading, and it
                // is also used as the placeholder and error image.
                iv.setImageResource(R.mipmap.fdsk_details_bg);
                BaseApplication.getPicasso()
                        .load(list.get(i))
                        .placeholder(R.mipmap.fdsk_details_bg)
                        .error(R.mipmap.fdsk_details_bg)
                        .into(iv);
                ViewParent vp = iv.getParent();
                if (vp != null) {
                    ViewGroup parent = (ViewGroup) vp;
                    parent.removeView(iv);
                }
                container.addView(iv);
                return iv;
            }
        }
        viewPager.setAdapter(new MyAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears every dot and highlights the one at position modulo the image count; dots
                // exist only when there are two or more images, which matches this check.
                if (list.size() > 1) {
                    for (int i=0;i<layouthead.getChildCount();i++){
                        ((LittleCirceView)layouthead.getChildAt(i)).setColor(0);
                    }
                    int i=position%list.size();
                    Log.i("---------", ""+i);
                    ((LittleCirceView)layouthead.getChildAt(i)).setColor(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (list.size() > 1) {
            // 默认显示一个比较大的索引
            viewPager.setCurrentItem(list.size() * 100);
        }
    }
    private void checkRb(RadioGroup radioGroup,int i){
        ((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
    }
    /**
     * Set to false while the scroll listener checks tab buttons by code, so CheckListener ignores
     * those changes and does not scroll the page back.
     */
    private boolean hand=true;
    //初始化webview
    private void initWebView() {
        // Shared by both tab bars. Each case scrolls to its section and checks the matching button
        // in the other bar; the isChecked test stops the two bars from calling each other back and
        // forth.
        class CheckListener implements RadioGroup.OnCheckedChangeListener{

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if(hand)
                    switch (checkedId) {
                        case R.id.rb_left:
                            if(!((RadioButton) findViewById(R.id.rbfixed_left)).isChecked()){
                                checkRb(rg_fixed,0);
                            }
                            selectWebView(0);
                            break;
                        case R.id.rb_center:
                            if(!((RadioButton) findViewById(R.id.rbfixed_center)).isChecked()){
                                checkRb(rg_fixed,1);
                            }
                            selectWebView(1);
                            break;
                        case R.id.rb_right:
                            selectWebView(2);
                            if(!((RadioButton) findViewById(R.id.rbfixed_right)).isChecked()){
                                checkRb(rg_fixed,2);
                            }
                            break;
                        case R.id.rbfixed_left:
                            selectWebView(0);
                            if(!((RadioButton) findViewById(R.id.rb_left)).isChecked()){
                                checkRb(rg_webview,0);
                            }
                            break;
                        case R.id.rbfixed_center:
                            selectWebView(1);
                            if(!((RadioButton) findViewById(R.id.rb_center)).isChecked()){
                                checkRb(rg_webview,1);
                            }
                            break;
                        case R.id.rbfixed_right:
                            selectWebView(2);
                            if(!((RadioButton) findViewById(R.id.rb_right)).isChecked()){
                                checkRb(rg_webview,2);
                            }
                            break;
                        default:
                            break;
                    }
            }
        }

        rg_webview.setOnCheckedChangeListener(new CheckListener());
        rg_fixed.setOnCheckedChangeListener(new CheckListener());

        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Thresholds are the header height and the running totals of the first two web
                // views; e.g. header 400, first 1000, second 300: scrollY 1500 selects the right
                // tab, 1450 the centre, and 800 the left.
                scrollHeight=scrollY;
                int height=myRelativeLayout.getLayoutHeight();
                int height2=webView_bottom.getLayoutHeight();
                int height3=webView_bottom2.getLayoutHeight();
                // Once the header has scrolled out of view, the floating tab bar appears so the
                // section tabs stay reachable.
                if (scrollY >= height) {//滚动超过头部高度时
                    if(rg_fixed!=null){
                        rg_fixed.setVisibility(View.VISIBLE);
                    }
                    if(scrollY>=height+height2+height3){
                        hand=false;
                        ((RadioButton) findViewById(R.id.rb_right)).setChecked(true);
                        ((RadioButton) findViewById(R.id.rbfixed_right)).setChecked(true);
                    }else if(scrollY>=height+height2){
                        hand=false;
                        ((RadioButton) findViewById(R.id.rb_center)).setChecked(true);
                        ((RadioButton) findViewById(R.id.rbfixed_center)).setChecked(true);
                    }else{
                        hand=false;
                        ((RadioButton) findViewById(R.id.rb_left)).setChecked(true);
                        ((RadioButton) findViewById(R.id.rbfixed_left)).setChecked(true);
                    }
                    hand=true;
                } else if(scrollY<height){
                    if(rg_fixed!=null)
                    {
                        rg_fixed.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Wide viewport, overview mode and single-column layout fit the server HTML to the screen
        // width; JavaScript stays enabled for the page's own scripts.
        WebSettings settings = webView_bottom.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView_bottom.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView_bottom.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("----------------------url:" + url);
                if("http://app%2Cmall.example/Home/Cart/addtocart/sku".equals(url.substring(0,url.indexOf("u")+1))){
                    // The link carries path segments: sku between "sku/" and "/skn", skn between
                    // "skn/" and "/num", and num after "num/".
                    String sku=url.substring(url.indexOf("sku/")+4, url.indexOf("/skn"));
                    String skn=url.substring(url.indexOf("skn/")+4, url.indexOf("/num"));
                    String num=url.substring(url.indexOf("num/") + 4);
                    if (!UserAuth.getInstance().isLogin()) {
                        Intent intent = new Intent(ProductDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else{
                        String token = UserAuth.getInstance().getToken();
                        TreeMap<String,String> treeMap=new TreeMap<String, String>();
                        treeMap.put("sku_id",sku);
                        treeMap.put("sku_num",num);
                        treeMap.put("skn_id",skn);
                        treeMap.put("store_id",store_id);
                        treeMap.put("gys_id",gys_id);
                        treeMap.put("token",token);
                        // Uses the same endpoint and flag 1 as the bottom add-to-cart button, so
                        // the cart badge and toast update the same way.
                        setBotton("http://app.mall.example/Home/Cart/addProToCart", treeMap,1);
                        LogUtils.e("=====================sku:"+sku+"       skn:"+skn+"               num:"+num );
                    }
                }else if("http://appmall.example/Home/Cart/addtocart/sku".equals(url.substring(0,url.indexOf("u")+1))){

                }
                return true;
            }

        });
        WebSettings settings2 = webView_bottom2.getSettings();
        settings2.setJavaScriptEnabled(true);
        settings2.setUseWideViewPort(true);
        settings2.setLoadWithOverviewMode(true);
        settings2.setDisplayZoomControls(false);
        settings2.setDefaultTextEncodingName("utf-8");
        settings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        WebSettings settings3 = webView_bottom3.getSettings();
        settings3.setJavaScriptEnabled(true);
        settings3.setUseWideViewPort(true);
        settings3.setLoadWithOverviewMode(true);
        settings3.setDisplayZoomControls(false);
        settings3.setDefaultTextEncodingName("utf-8");
        settings3.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        LogUtils.e("Spxq"+productImageText.getContent().getSpxq());
        LogUtils.e("Spsx"+productImageText.getContent().getSpsx());
        LogUtils.e("Wdys"+productImageText.getContent().getWdys());

        webView_bottom3.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This one link goes back to the main screen's first tab and closes the details;
                // any other link loads in this same web view.
                if ("http://m.mall.example/".equals(url)) {
                    Intent intent = new Intent(
                            ProductDetailsActivity.this,
                            MainActivity.class);
                    intent.putExtra("index", 0);
                    startActivity(intent);
                    finish();
                } else {
                    LogUtils.e("jumpUrl", "loadUrl,url = " + url);
                    view.loadUrl(url);
                }
                return true;
            }

        });
        String replaceSpxq = productImageText.getContent().getSpxq().trim().replace(".jpg\"", ".jpg\" class=\"response-img\" ");
        replaceSpxq.trim().replace(".png\"", ".png\" class=\"response-img\"");
        LogUtils.e("replaceSpxq----" + replaceSpxq);
        webView_bottom.loadDataWithBaseURL(null, productImageText.getContent().getSpxq(), "text/html", "utf-8", null);
        // Shrinks 48px text to 16px before Util.getHtmlTextCss wraps the specs HTML for display.
        webView_bottom2.loadDataWithBaseURL(null, Util.getHtmlTextCss(productImageText.getContent().getSpsx().trim().replace("font-size:48px","font-size:16px")),"text/html", "utf-8", null);
        webView_bottom3.loadDataWithBaseURL(null, Util.getHtmlTextCss(productImageText.getContent().getWdys().trim()),"text/html", "utf-8", null);
    }
    /**
     * Scrolls the page to the top of the chosen section using the same heights as the scroll
     * listener; tab 0 only scrolls back when the page is already past the header, so a tap near
     * the top does not jump.
     */
    private void selectWebView(int i) {
        int height1=myRelativeLayout.getLayoutHeight();
        int height2=webView_bottom.getLayoutHeight();
        int height3=webView_bottom2.getLayoutHeight();
        if(i==0){
            if(scrollHeight>height1){
                scrollView.scrollTo(0, height1);
            }
        }else if(i==1){
            scrollView.scrollTo(0, height1+height2);
        }else if(i==2){
            scrollView.scrollTo(0, height1 + height2 + height3);
        }
    }
    /**
     * Sends a bottom-bar request with a progress dialog. The flag picks what happens on success: 0
     * collect, 1 add to cart, 2 buy now. A rejected response or a network error just closes the
     * dialog.
     */
    private void setBotton(String url, TreeMap<String,String> treeMap, final int flag) {
        showProgressDialog("加载中...");
        MyJsonRequset.getInstance().getJson(this, url, treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("-----bottom-----", s);

                if(CheckJson.getJsonBoolean(s,null)){
                    switch (flag) {
                        case 0: {
                            disMissDialog();
                            ToastUtil.showToast("收藏成功！");
                            break;
                        }
                        case 1: {
                            // Other screens listening for this action refresh their cart; the
                            // dialog stays open until initShopCartCount(true) reports the new
                            // total.
                            Intent intentbro = new Intent();
                            intentbro.setAction("com.qcd.ice.qingchundao.updatashopcart");
                            sendBroadcast(intentbro);
                            initShopCartCount(true);//更新后重新获取购物车商品，不能直接pro_count+=1，因为有后台限制一个订单最多购买数量5件
                            break;
                        }
                        case 2: {
                            disMissDialog();
                            // Buy now also tells other screens to refresh the cart, then opens
                            // order confirmation and closes this screen.
                            Intent intentbuynow = new Intent();
                            intentbuynow.setAction("com.qcd.ice.qingchundao.updatashopcart");
                            sendBroadcast(intentbuynow);
                            Intent intent1 = new Intent(ProductDetailsActivity.this, ConfirmOrderActivity.class);
                            startActivity(intent1);
                            finish();
                            break;
                        }
                    }
                }else{
                    disMissDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                disMissDialog();
                ToastUtil.showToast("请重试！");
            }
        });
    }
    private class BottomListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Log.i("========", "dianjile" + v.getId());
            // Every bottom action needs a logged-in user; otherwise the login screen opens and the
            // click goes no further.
            if (!UserAuth.getInstance().isLogin()) {
                Intent intent = new Intent(ProductDetailsActivity.this, LoginActivity.class);
                startActivity(intent);
            }else{
                String token = UserAuth.getInstance().getToken();
                switch (v.getId()) {
                    case R.id.collect_detail: {
                        String url = "http://app.mall.example/Home/ProductDetail/productAttention";
                        // Collecting sends only the token and skn, so it applies to the product
                        // rather than to a chosen SKU.
                        TreeMap<String, String> treeMap_collect = new TreeMap<>();
                        treeMap_collect.put("token", token);
                        treeMap_collect.put("skn", skn);
                        setBotton(url, treeMap_collect,0);
                        break;
                    }
                    case R.id.shopping_detail: {
                        Intent intent=new Intent();
                        intent.setAction("com.qcd.ice.qingchundao.goshopping");
                        sendBroadcast(intent);
                        // Broadcasts the switch to the cart, then opens the main screen with the
                        // cart extra.
                        Intent shopcartintent = new Intent(ProductDetailsActivity.this,MainActivity.class);
                        shopcartintent.putExtra("shopcart", "fdsk_gouwuche");
                        startActivity(shopcartintent);
                        break;
                    }
                    case R.id.addshopping_detail: {
                        String url = "http://app.mall.example/Home/Cart/addProToCart";
                        TreeMap<String, String> treeMap = new TreeMap<>();
                        // The SKU is resolved from the chosen spec options at click time, and the
                        // quantity is read straight from the count row.
                        treeMap.put("sku_id", getSKU(attr_id));
                        treeMap.put("sku_num", tv_count.getText().toString());
                        treeMap.put("skn_id", skn);
                        treeMap.put("store_id", store_id);
                        treeMap.put("gys_id", gys_id);
                        treeMap.put("token", token);
                        setBotton(url, treeMap,1);
                        break;
                    }
                    case R.id.buynow_detail: {
                        String url2 = "http://app.mall.example/Home/Cart/toBuyNow";
                        TreeMap<String, String> treeMap_buynow = new TreeMap<>();
                        treeMap_buynow.put("sku_id", getSKU(attr_id));
                        treeMap_buynow.put("sku_num", tv_count.getText().toString());
                        treeMap_buynow.put("skn_id", skn);
                        treeMap_buynow.put("store_id", store_id);
                        treeMap_buynow.put("gys_id", gys_id);
                        treeMap_buynow.put("token", token);
                        setBotton(url2, treeMap_buynow,2);
                        break;
                    }
                    case R.id.tv_join_collect://加入我的课程
                        addFreeVideoToMyVideo();
                        break;
                    case R.id.tv_play:
                        if(!TextUtils.isEmpty(video_link)){
                            requstFreeVideoUrl();
                        } else {
                            Toast.makeText(ProductDetailsActivity.this, "暂无视频", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }


    @Override
    protected void onDestroy() {
        // Clears the cache and history of the first two web views when the screen is torn down.
        super.onDestroy();
        if(webView_bottom != null){
            webView_bottom.clearCache(true);
            webView_bottom.clearHistory();
        }
        if(webView_bottom2 != null){
            webView_bottom2.clearCache(true);
            webView_bottom2.clearHistory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end calls are paired in onResume and onPause so the analytics agent times
        // this screen's visits.
        MobclickAgent.onPageStart("productDetail");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("productDetail");
        MobclickAgent.onPause(this);
    }
}
