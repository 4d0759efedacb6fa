/*
 * Shows a shop page: a header with logo, name, points and level image, plus three tabs of
 * MyStoreFragment switched by a RadioGroup. The shop id comes from the "storeid" extra, which also
 * adds a follow action to the title bar. Without that extra, it falls back to the signed-in user's
 * own shop. OnActCreate resolves the id and starts the header request, then finds the views, wires
 * the tabs and builds the fragments. The header is filled only when that request returns success.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import de.hdodenhof.circleimageview.CircleImageView;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.StoreInfo;
import com.valledex.ice.fadasikao.fragment.MyStoreFragment;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MyStoreActivity extends BaseActivity{
	private RadioGroup radioGroup;
	/**
	 * Indexes 0, 1 and 2 are reached from tv_allproduct, tv_newproduct and tv_productnews in
	 * initRadioGroup.
	 */
	private List<MyStoreFragment> listFragments;
	private FragmentManager fragmentManager;
	/**
	 * Starts at 0, matching the fragment initFragment adds first. switchFragment relies on it to
	 * know which fragment to hide.
	 */
	private int currentTabIndex;
	private FragmentTransaction transaction;
	private String storeid;
	private StoreInfo.Content.Data data;
	private CircleImageView civ_head;
	private TextView tv_level;
	private TextView tv_name;
	private ImageView iv_levelimg;
	private String token;
	private TreeMap<String, String> treeMap;
	private LinearLayout linearLayout_head;

	@Override
	public int getLayout() {
		return R.layout.fdsk_myself_mystore;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		// load starts the header request before the views are looked up. The views are used only
		// in initStore, which runs from that request's callback.
		load();
		initView();
		initRadioGroup();
		initFragment();
	}

	@Override
	public void OnViewClick(View v) {

	}

	private void load() {
		setTitle("分校");
		UserAuth.getInstance().isLogin();
		token=UserAuth.getInstance().getToken();
		storeid = getIntent().getStringExtra("storeid");
		// With a storeid extra, the title bar gets a follow action. Without one, storeid becomes
		// the signed-in user's shop id and no follow action is added.
		if(storeid!=null){
			setRightTextVisible(true);
			showTitleRightText("关注");
			setTitleRightTextListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Following requires a login. The request sends storeid and the current token,
					// and a user who is not logged in is sent to LoginActivity instead.
					if (UserAuth.getInstance().isLogin()) {

						// 收藏
						TreeMap<String,String> collectmap = new TreeMap<>();
						collectmap.put("storeid",storeid);
						collectmap.put("token",UserAuth.getInstance().getToken());
						MyJsonRequset.getInstance().getJson(MyStoreActivity.this, "http://app.shop-api.example/Home/MyStore/StoreAttention", collectmap,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String s) {
										Log.i("----收藏店铺------",s);
										// The success toast appears only when CheckJson reports
										// success. Any other reply is only logged.
										if(CheckJson.getJsonBoolean(s,null)){
											showToast("关注成功！");
										}
									}
								},new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError volleyError) {
										showToast("请重试！");
									}
								});
					} else {
						Intent intent = new Intent(MyStoreActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				}
			});
		}else{
			storeid=UserAuth.getInstance().getUserInfo().getShop_id();
		}
		initData();
	}

	private void initView() {
		radioGroup = (RadioGroup) findViewById(R.id.rg_mystore);
		civ_head = (CircleImageView) findViewById(R.id.civ_storenews);
		tv_level = (TextView) findViewById(R.id.tv_integration);
		tv_name= (TextView) findViewById(R.id.tvname_storenews);
		iv_levelimg= (ImageView) findViewById(R.id.iv_levelimg);
		linearLayout_head= (LinearLayout) findViewById(R.id.storenews);
	}

	private void initStore() {
		// Substitutes a fixed default when the shop name is null, so the title and name view don't
		// show null.
		if(data.getShop_name()==null){
			data.setShop_name("政法司考");
		}
		setTitle(data.getShop_name());
		tv_name.setText(data.getShop_name());
		tv_level.setText("积分："+data.getGroup_level());
		// Each image uses a local drawable as both placeholder and error image, so a failed load
		// still shows an icon.
		BaseApplication
				.getPicasso()
				.load(data.getShop_logo())
				.placeholder(R.mipmap.fdsk_classify_item)
				.error(R.mipmap.fdsk_classify_item)
				.into(civ_head);
		BaseApplication
				.getPicasso()
				.load(data.getLevel_pic())
				.placeholder(R.mipmap.fdsk_level_icon)
				.error(R.mipmap.fdsk_level_icon)
				.into(iv_levelimg);
	}

	private void initRadioGroup(){
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId){
					case R.id.tv_allproduct:
						switchFragment(0);
						break;
					case R.id.tv_newproduct:
						switchFragment(1);
						break;
					case R.id.tv_productnews:
						switchFragment(2);
						break;
					default:
						break;
				}
			}
		});
	}
	private void initFragment(){
		fragmentManager = getSupportFragmentManager();
		listFragments = new ArrayList<>();
		// All three fragments get the same header layout and storeid. Only classifyid differs.
		MyStoreFragment fragment1= new MyStoreFragment(linearLayout_head);
		Bundle bundle = new Bundle();
		bundle.putString("storeid",storeid);
		bundle.putString("classifyid","23");
		fragment1.setArguments(bundle);
		listFragments.add(fragment1);

		MyStoreFragment fragment2= new MyStoreFragment(linearLayout_head);
		Bundle bundle2 = new Bundle();
		bundle2.putString("storeid",storeid);
		bundle2.putString("classifyid","1");
		fragment2.setArguments(bundle2);
		listFragments.add(fragment2);

		//教师
		MyStoreFragment fragment3= new MyStoreFragment(linearLayout_head);
		Bundle bundle3 = new Bundle();
		bundle3.putString("storeid",storeid);
		bundle3.putString("classifyid","jiaoshi");
		fragment3.setArguments(bundle3);
		listFragments.add(fragment3);
		//创建事务
		transaction = fragmentManager.beginTransaction();
		//添加默认部分
		transaction.add(R.id.framelayout_mystore, listFragments.get(0));
		//提交事务
		transaction.commit();
	}

	private void switchFragment(int tabindex) {
		// 更换Fragment
		if (currentTabIndex != tabindex) {
			transaction = fragmentManager.beginTransaction();

			Fragment fromFragment = listFragments.get(currentTabIndex);
			Fragment toFragment = listFragments.get(tabindex);

			// Tabs are hidden and shown rather than replaced, so each keeps its state after it is
			// first added. For example, going from 0 to 2 the first time hides 0 and adds 2. Going
			// back to 0 then hides 2 and shows 0.
			if (!toFragment.isAdded()) {
				// 隐藏当前的Fragment
				transaction.hide(fromFragment).add(R.id.framelayout_mystore,
						toFragment);
			} else {
				// 隐藏当前的Fragment
				transaction.hide(fromFragment).show(toFragment);
			}
			// Lets the switch commit even after the activity's state has been saved, though the
			// change may then be lost on restore.
			transaction.commitAllowingStateLoss();
			currentTabIndex = tabindex;
		}
	}

	private void initData(){
		treeMap= new TreeMap<>();
		treeMap.put("storeid",storeid);
		MyJsonRequset.getInstance().getJson(MyStoreActivity.this, "http://app.shop-api.example/Home/MyStore/getShopIdMainInfo", treeMap,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						Log.i("-----店铺首页-----",s);
						// Only a reply that CheckJson accepts is parsed; its content data replaces
						// data before initStore runs. An error response leaves the header as it
						// was.
						if (CheckJson.getJsonBoolean(s, null)) {

							Gson gson = new Gson();
							StoreInfo storeInfo = gson.fromJson(s, new TypeToken<StoreInfo>() {
							}.getType());
							data = storeInfo.getContent().getData();
							initStore();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {

					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
