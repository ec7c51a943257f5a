/*
 * Product list screen with a sort popup and a price filter panel. onCreate creates the dialog,
 * starts a load, then wires views and listeners. ProductListHandler, held in responseHandler,
 * calls showProducts on a reply with code 200. allProducts holds the data and displayedProducts is
 * the copy that the adapter and item clicks index, while toggleDropdown keeps tab icons and
 * colours in step with the popup.
 */
package com.example.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pop.sp;
import com.belrotia.car.BaseApplication;
import com.belrotia.car.model.User;
import com.belrotia.car.util.DeviceInfo;
import com.belrotia.car.util.Navigator;
import com.belrotia.carfamily.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class sp_MainActivity extends Activity {
    TextView firstTab;

    TextView secondTab;
    TextView thirdTab;

	ListView productList;

	LinearLayout filterLayout;

	ProductAdapter productAdapter;

	ImageView backImage;
	sp currentProduct;

	/**
	 * Holds the last loaded data; showProducts replaces it, and sortByPrice and sortByScore sort
	 * it in place.
	 */
	List<sp> allProducts;
	/**
	 * This is a separate ArrayList copied from allProducts, so reordering allProducts leaves this
	 * order unchanged. The adapter and ItemClickListener read only this list.
	 */
	List<sp> displayedProducts;

	PopupWindow dropdownWindow;

	Button confirmButton;
    Button orderButton;

	EditText firstInput;
    EditText secondInput;

	int maxPrice;
	int minPrice;

	User userModel;

	DeviceInfo networkHelper;

	protected ProgressDialog progressDialog;

	protected String loadingMessage = "正在处理数据";
	Handler responseHandler = new ProductListHandler(this);

	private BaseApplication app;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
        LayoutInflater inflater = LayoutInflater.from(sp_MainActivity.this);

		// The dialog must exist before loadProducts shows it. It is non-cancelable, so the back
		// key does not close it; a dismiss call such as ProductListHandler's closes it.
		progressDialog = new ProgressDialog(sp_MainActivity.this);
		progressDialog.setCancelable(false);

		// Called before the views below are looked up. A reply delivered through responseHandler
		// runs only after onCreate returns, by which time productList is set.
		loadProducts();

		filterLayout = (LinearLayout) findViewById(R.id.sx);

		// main2 is inflated only as the popup's content, so its sort options are found through
		// view rather than through the activity.
		View view = inflater.inflate(R.layout.main2, null);

		backImage = (ImageView) findViewById(R.id.titile_back);

		dropdownWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// The popup is neither focusable nor outside-touchable, so touches outside it reach the
		// activity's views, such as thirdTab, whose listener dismisses it.
		dropdownWindow.setBackgroundDrawable(new BitmapDrawable());
		dropdownWindow.setOutsideTouchable(false);
		dropdownWindow.setFocusable(false);

		orderButton = (Button) findViewById(R.id.godingdan);
		TextView price1 = (TextView) view.findViewById(R.id.jg1);
		price1.setOnClickListener(new PriceDescSortListener(this));
		TextView price2 = (TextView) view.findViewById(R.id.jg2);
		price2.setOnClickListener(new PriceAscSortListener(this));
		TextView jf1 = (TextView) view.findViewById(R.id.jf1);
		jf1.setOnClickListener(new ScoreDescSortListener(this));
		TextView jf2 = (TextView) view.findViewById(R.id.jf2);
		jf2.setOnClickListener(new ScoreAscSortListener(this));
		backImage.setOnClickListener(new BackListener(this));

		firstTab = (TextView) findViewById(R.id.btn1);

        secondTab = (TextView) findViewById(R.id.bnt2);
		thirdTab = (TextView) findViewById(R.id.bbt3);

		confirmButton = (Button) findViewById(R.id.ok);
		firstInput = (EditText) findViewById(R.id.qj1);
		secondInput = (EditText) findViewById(R.id.qj2);

		confirmButton.setOnClickListener(new PriceRangeFilterListener(this));
		orderButton.setOnClickListener(new ShowCartListener(this));
		// secondTab gets no listener here. Its colour turns orange when the popup or the filter
		// closes and grey when either opens.
		firstTab.setOnClickListener(new FilterToggleListener(this));

		thirdTab.setOnClickListener(new DropdownToggleListener(this));
		productList = (ListView) findViewById(R.id.list);
		productList.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * Takes a non-null list and keeps it as allProducts. It copies the list into a new
	 * displayedProducts and attaches a new adapter, so each load replaces what is shown.
	 */
	public void showProducts(List<sp> list) {
		allProducts = list;

		displayedProducts = new ArrayList<sp>();

		displayedProducts.addAll(allProducts);
		productAdapter = new ProductAdapter(this);
		productList.setAdapter(productAdapter);
	}

	/**
	 * Sorts allProducts in place; displayedProducts keeps its order, and the adapter is not
	 * notified here.
	 */
	public void sortByPrice(boolean descending) {
		Collections.sort(allProducts, new PriceComparator(this, descending));
	}

	public void sortByScore(boolean descending) {
		Collections.sort(allProducts, new ScoreComparator(this, descending));
	}

	/**
	 * When getNetworkAvailable returns "0", only a toast is shown. Otherwise the dialog appears
	 * before ItemsFetchThread starts.
	 */
	public void loadProducts() {
		if(DeviceInfo.getNetworkAvailable(this).equals("0")){
			Toast.makeText(getApplicationContext(), "网络未连接",
                    Toast.LENGTH_SHORT).show();
		}else{
			progressDialog.setMessage(loadingMessage);
			progressDialog.show();

			ItemsFetchThread fetchThread = new ItemsFetchThread(this);
			fetchThread.start();
		}
	}

	// Shows or dismisses the popup below the given tab and updates the tab's arrow icon and colours
	public void toggleDropdown(boolean show, TextView control, PopupWindow window) {
		// For example, toggleDropdown(true, firstTab, dropdownWindow) drops the popup below
		// firstTab, gives firstTab the jiantoux icon and orange text, and greys secondTab.
		if (show) {

			window.showAsDropDown(control);

            // setCompoundDrawables draws only drawables whose bounds are already set, so the
            // bounds are set first, to the drawable's minimum size.
            Drawable drawable = getResources().getDrawable(R.drawable.jiantoux);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			control.setCompoundDrawables(null, null, drawable, null);
			control.setTextColor(0xFFFF5000);
			secondTab.setTextColor(0xFF555555);

		} else {

            // Closing swaps in jiantou11, reverses both colours and dismisses the popup.
            // DropdownToggleListener calls this to reset a tab whether or not the popup is
            // showing.
            Drawable drawable = getResources().getDrawable(R.drawable.jiantou11);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			control.setCompoundDrawables(null, null, drawable, null);

			control.setTextColor(0xFF555555);

			secondTab.setTextColor(0xFFFF5000);

			window.dismiss();

		}
	}

	protected void openOrder() {
		app = (BaseApplication) getApplication();
		// A null app.user leads to a toast and the login screen, and openOrder then returns
		// without opening OrderActivity.
		userModel = app.user;

		if (userModel == null || "".equals(userModel)) {
			app = (BaseApplication) getApplication();
			userModel = app.user;
			Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
			Navigator.startLoginActivity(this);
		}else{
			Intent intent = new Intent(this, OrderActivity.class);
			startActivity(intent);
		}

	}

 /**
  * Reads the enclosing activity's displayedProducts directly; none of its methods use its own
  * products field.
  */
 class ProductAdapter extends BaseAdapter {
		 Context context;
		List<sp> products;

		public ProductAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return displayedProducts.size();
		}

		@Override
		public Object getItem(int position) {
			return displayedProducts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.itme, null);

			TextView price = (TextView) view.findViewById(R.id.jg);
			price.setText("￥" + displayedProducts.get(position).getPrice());

			TextView score = (TextView) view.findViewById(R.id.jf);
			score.setText("积分：" + displayedProducts.get(position).getScore());

			TextView des = (TextView) view.findViewById(R.id.miaoshu);
			des.setText(displayedProducts.get(position).getItem_name());

			TextView ks = (TextView) view.findViewById(R.id.ks);
			ks.setText("库存" + displayedProducts.get(position).getInvty() + "件");

			ImageView imageView = (ImageView) view.findViewById(R.id.img);

			// Universal Image Loader's singleton loads the picture asynchronously with
			// sp.displayImageOptions, and it must be initialized before any row is drawn.
			ImageLoader.getInstance().displayImage(displayedProducts.get(position).getPic_url(), imageView, sp.displayImageOptions);

			return view;
		}

	}

	}
