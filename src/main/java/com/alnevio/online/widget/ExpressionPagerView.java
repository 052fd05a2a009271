/*
 * Builds a swipeable emoticon keyboard: a ViewPager of GridView pages with a row of page dots
 * along its bottom edge, sized from the given pager height and row count. Nothing is built until
 * addTab runs. addTab splits the face strings into pages, builds one grid per page and keeps the
 * dots in step with the current page. Tapping a face appends its expression text to the bound
 * EditText, and tapping a page's last cell sends a delete key. A later width change makes onLayout
 * call refresh, which rebuilds everything from the stored tab.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ExpressionUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.SystemUtil;
import com.alnevio.online.widget.adapter.ExpressionGridAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ExpressionPagerView extends RelativeLayout {

	private int tabPointHeightDP = 20;
	
	private ViewPager viewPager;

	/**
	 * Holds at most one entry, because addTab clears the list before adding; refresh reads element
	 * 0, so addTab must have run before any refresh.
	 */
	private ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

	/**
	 * Width from the previous layout pass. It is 0 until the first layout, so the first layout
	 * never triggers a refresh.
	 */
	private int preWidth;

	private Context mContext;

	private ExpressionPointView tabPointContainer;

	private int marginDP = 10;
	/**
	 * Rows of faces per page. It is also the divisor in calcuFaceSize, so it must be positive.
	 */
	private int rowNum = 2;

	private EditText editText;
	/**
	 * Pixel height used both for the pager's layout params and to derive the face size.
	 */
	private int viewPagerHeight;

	private ExpressionPagerView(Context context) {
		super(context);
		this.mContext = context;

	}
	
	/**
	 * Only stores its arguments; the pager and dots are created later by addTab.
	 */
	public ExpressionPagerView(Context context ,EditText et , int viewPagerHeight , int rowNum) {
		super(context);
		this.mContext = context;
		this.editText = et;
		this.viewPagerHeight = viewPagerHeight;
		this.rowNum = rowNum;
	}

	class TabInfo {

		Drawable tabIcon;

		String[] faces;

		String delButtonDrawable;

		public TabInfo(Drawable tabIcon, String[] faces, String delButtonDrawable) {
			this.tabIcon = tabIcon;
			this.faces = faces;
			this.delButtonDrawable = delButtonDrawable;
		}

	}

	/**
	 * 添加一个tab
	 * 
	 * @param tabIcon
	 * @param faces
	 * @param delButtonDrawable
	 */
	private void addTab(Drawable tabIcon, String[] faces, String delButtonDrawable) {

		// Whether or not a tab already exists, the list ends up holding only this one.
		TabInfo tabInfo = new TabInfo(tabIcon, faces, delButtonDrawable);
		if (tabs.size() <= 0) {
			tabs.add(tabInfo);
		} else {
			tabs.clear();
			tabs.add(tabInfo);
		}

		int faceSize = calcuFaceSize();
		int columnNum = calcuColumnNum(faceSize);

		List<String[]> strList = new ArrayList<String[]>();
		// Each page has rowNum * columnNum cells, and the last one is kept for the delete button.
		// With 2 rows and 7 columns, 13 faces fit on a page.
		int faceNum = rowNum * columnNum - 1;//每页显示的数量
		// viewnum is the index of the last page. For 30 faces at 13 per page, 30 / 13 = 2 with
		// remainder 4, giving pages 0 to 2. For 26 faces the remainder is 0, so viewnum drops to 1
		// and there are two full pages. For no faces it becomes -1 and no pages are built.
		int viewnum = faces.length / faceNum;
		if(faces.length % faceNum == 0){
			viewnum -- ;
		}
		
		int len = 0;
		// len runs across all pages, so each page continues where the previous one stopped. Cells
		// past the end of faces are filled with "", and the final cell always holds
		// delButtonDrawable.
		for(int i = 0 ; i < viewnum + 1 ; i ++){
			String[] ss = new String[faceNum + 1];
			for (int j = 0; j < ss.length; j++) {
				if(j == ss.length - 1){
					ss[j] = delButtonDrawable;
					break;
				}
				if((len >= faces.length)){
					ss[j] = "";
				}else{
					ss[j] = faces[len];
				}
				len ++;
			}
			strList.add(ss);
		}
		ArrayList<View> viewList = new ArrayList<View>();
		for(int i = 0 ; i < strList.size() ; i ++){
			viewList.add(makeGridView(strList.get(i), faceSize, columnNum));
		}
		
		// On touch down, this pager walks up its parents once to find an enclosing ViewPager and
		// caches it. It then asks that pager not to intercept the touch until the finger lifts, so
		// horizontal swipes turn emoticon pages instead of the outer pager.
		viewPager = new ViewPager(mContext) {
			private ViewParent parenetView;

			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {

				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (null == parenetView) {
						ViewParent temp = null;
						do {
							if (temp == null) {
								temp = getParent();
							} else {
								temp = temp.getParent();
							}
							if (temp == null)
								break;
							if (temp instanceof ViewPager) {
								parenetView = temp;
							}
						} while (parenetView == null && temp != null);
					}
					if (parenetView != null) {
						parenetView.requestDisallowInterceptTouchEvent(true);
					}
					break;
				case MotionEvent.ACTION_MOVE:

					int currentItem = getCurrentItem();
					if (currentItem == 0) {
					} else if (currentItem == getAdapter().getCount() - 1) {//是最后一个
					} else {
					}
					break;
				case MotionEvent.ACTION_UP:
					if (parenetView != null) {
						parenetView.requestDisallowInterceptTouchEvent(false);
					}
					break;
				default:
					break;
				}
				
				 // The result of super is ignored and true is always returned, so this view keeps
				 // getting the rest of each gesture.
				 super.dispatchTouchEvent(ev);
				 return  true ;
			}

		};
		 viewPager.setFocusable(true);
	     viewPager.setFocusableInTouchMode(true);
	     // A fixed id is needed because the dot row is anchored to the pager's bottom through this
	     // id.
	     viewPager.setId(123 );
		 LayoutParams lp_viewpager = new LayoutParams(LayoutParams.MATCH_PARENT, viewPagerHeight);
		// One dot per page, matching the viewnum + 1 pages built above.
		tabPointContainer = new ExpressionPointView(mContext,viewnum + 1);
		LayoutParams lp_barv = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, tabPointHeightDP));
		lp_barv.addRule(RelativeLayout.ALIGN_BOTTOM, viewPager.getId());//紧挨着viewPager的底部
		lp_barv.addRule(RelativeLayout.CENTER_HORIZONTAL);//居中
		addView(viewPager, lp_viewpager);
		addView(tabPointContainer, lp_barv);

		ExpressionPagerAdapter mFacePagerAdapter = new ExpressionPagerAdapter(viewList);
		viewPager.setAdapter(mFacePagerAdapter);
		// Keeps up to three pages on each side of the current one attached to the pager.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				tabPointContainer.setSelection(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});
	}

	/**
	 * Starting at one column, adds columns while the leftover width, split into columnNum + 3
	 * gaps, is still at least 15dp. Example at 3x density (45px threshold): width 1080 and face
	 * 100 give gaps of 245, 176, 130, 97, 72, 53, then 38 at 7 columns, so it returns 7. If that
	 * gap is not positive, it returns one fewer. It returns 0 if the loop reaches 100. mContext
	 * must be an Activity because of the cast.
	 */
	private int calcuColumnNum(int faceSize) {
		int width = SystemUtil.getScreenWidth((Activity)mContext);
		int decentDP = DisplayUtil.dip2px(mContext, 15) ;
		int columnNum = 1;
		while(columnNum < 100){
			float f = (float)(width - faceSize * columnNum)/(columnNum + 3) ;
			if(!(f < decentDP)){
				columnNum ++;
			}else{
				if(!(f > 0)){
					columnNum -- ;
				}
				return columnNum;
			}
		}
		
		return 0;
	}

	/**
	 * Subtracts rowNum + 1 vertical margins and the dot bar from the pager height, then divides by
	 * the rows. Example at 3x density: (600 - (30 * 3 + 60)) / 2 = 225px per face.
	 */
	private int calcuFaceSize() {
		
		//保持viewpager与表情等高
		return (viewPagerHeight - (DisplayUtil.dip2px(mContext, marginDP) * (rowNum + 1) + DisplayUtil.dip2px(mContext, tabPointHeightDP))) / rowNum;
	}

	/**
	 * 生成表情的GridView
	 */
	private GridView makeGridView(String[] faces, int faceSize, int columnNum) {
		final String[] mString = faces ;
		final GridView gridView = new GridView(mContext){
			
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			    // Measures the height with a very large AT_MOST limit, so the grid takes its full
			    // content height instead of scrolling inside the page.
			    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
			    super.onMeasure(widthMeasureSpec, expandSpec);
			}
			
		};
		
		int dip = DisplayUtil.dip2px(mContext, marginDP) ;
		gridView.setPadding(0, dip, 0, DisplayUtil.dip2px(mContext, tabPointHeightDP));
		gridView.setNumColumns(columnNum);
		gridView.setColumnWidth(LayoutParams.MATCH_PARENT);
		gridView.setVerticalSpacing(dip);
		gridView.setHorizontalSpacing(dip);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// Calls setOverScrollMode by reflection. If the method cannot be found or called, the
		// exception is printed and the grid keeps its default over-scroll behaviour.
		try {
			Method m = gridView.getClass().getMethod("setOverScrollMode", int.class);
			m.setAccessible(true);
			m.invoke(gridView, View.OVER_SCROLL_NEVER);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final ExpressionGridAdapter mGvAdapter = new ExpressionGridAdapter(mContext, faces, faceSize, columnNum);
		gridView.setAdapter(mGvAdapter);
		gridView.setSelector(ImageCacheUtil.getInstance().getStateListDrawable(mContext, "", "expression_face_click..9.png"));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The last cell is the delete button. It sends a delete key press only when the
				// field has text.
				if (position == mString.length - 1) {
					if (editText.getEditableText().toString().length() > 0) {
						editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
					}
				} else {
					// The current text length plus the raw face string length is compared with
					// 140; a tap that would go past it adds nothing.
					int length = editText.getText().toString().length() + mString[position].length();
					if (length > 140) {
					} else {
						String word = editText.getEditableText().toString() ;
						if(word.length() == 0){
							editText.append(ExpressionUtil.getExpressionString(mContext, ""+mString[position]));
						}else{
							if(word.length() > 0){
								if(word.charAt(word.length() - 1) == ' '){
									editText.append(ExpressionUtil.getExpressionString(mContext, ""+mString[position]));
								}else{
									editText.append(ExpressionUtil.getExpressionString(mContext, ""+mString[position]));
								}
							}
						}
										
					}
				}
			}
		});
		// Touches on cells whose adapter item is null are consumed, so those cells give no click.
		// Touches anywhere else return false and reach the grid's normal handling.
		gridView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				int position = gridView.pointToPosition(x, y);
				if(position != -1 ){
					if(mGvAdapter.getItem(position) == null){
						return true;
					}
				}
				return false;
			}
		});
		return gridView;
	}

	/**
	 * Serves the pre-built grid pages. instantiateItem attaches the stored view and returns it as
	 * its own key, which isViewFromObject matches by identity; destroyItem detaches it again.
	 */
	class ExpressionPagerAdapter extends PagerAdapter {

		private ArrayList<View> viewList = new ArrayList<View>();

		public ExpressionPagerAdapter(ArrayList<View> viewList) {
			this.viewList = viewList;
		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(viewList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position));
			return viewList.get(position);
		}

	}

	/**
	 * 添加一个Tab
	 * 
	 * @param faces
	 * @param delButtonDrawable
	 */
	public void addTab(String[] faces, String delButtonDrawable) {
		// Public entry point; the tab is added without an icon.
		addTab(null, faces, delButtonDrawable);
	}
	
	public int getViewPagetHeight(){
		return viewPagerHeight;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Rebuilds only when a layout after the first one reports a different width; the first
		// layout just records the width.
		if (preWidth != 0 && preWidth != r - l) {
			refresh();
		}
		preWidth = r - l;
	}

	/**
	 * 重新加载
	 */
	public void refresh() {
		// Clears the old pager and dots first, because addTab always adds new ones.
		removeAllViews();
		addTab(tabs.get(0).faces, tabs.get(0).delButtonDrawable);

		// Posted so that the relayout is requested after the current layout pass has finished.
		post(new Runnable() {

			@Override
			public void run() {
				requestLayout();
			}

		});
	}

}
