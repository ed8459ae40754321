/*
 * Tab bar for the photo, text and filter tabs, with an arrow indicator under the chosen tab.
 * Choosing the text tab shows an edit-field row and grows the bar. A multi-line toggle animates
 * the bar taller or shorter and shows or hides the clear button. Each tab choice dims the other
 * tabs, moves the arrow and calls the listener if one is set. resetTabs returns the bar to the
 * collapsed state with no tab chosen.
 */
package is.zigzag.posteroid.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;

public class CustomTabHost extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private View imageTab;

	private View filterTab;
	private View textTab;
	private View clearButton;
	@SuppressWarnings("FieldCanBeLocal")
	private View arrow;
	@SuppressWarnings("FieldCanBeLocal")
	private View tabContainer;
	private View editTextContainer;
	private CheckBox multiLineToggle;
	private float buttonPadding;
	/**
	 * When true, the next moveArrowToTab jumps the arrow into place and makes it visible. After
	 * that, moves are animated.
	 */
	private boolean arrowUnplaced = true;
	private TabSelectedListener tabSelectedListener;
	/**
	 * 0 is the image tab, 1 text, 2 filter and -1 none, as set by the selection methods and
	 * resetTabs.
	 */
	private int selectedTab = 1;
	private EditText editText;
	private int tabHostHeight;
	private int editTextFieldHeight;
	private ValueAnimator heightAnimator;

	public CustomTabHost(Context context) {
		super(context);
		initViews();
	}

	public CustomTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CustomTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void moveArrowToTab(String tab) {
		float newX;
		switch (tab) {
			case "Photo":
				// Tab centres sit at one sixth, one half and five sixths of the width, nudged
				// inward by half the button padding. getWidth()/6 is integer division. Example:
				// width 1080, padding 24 gives photo 192 and filter 888.
				newX = getWidth() / 6 + buttonPadding / 2;
				break;
			case "Text":
				newX = getWidth() / 2;
				break;
			case "Filter":
				newX = 5 * getWidth() / 6 - buttonPadding / 2;
				break;
			default:
				newX = getWidth() / 2;
				break;
		}
		// Converts the centre x into the arrow's left x.
		newX -= arrow.getWidth() / 2;
		if (arrowUnplaced) {
			arrow.setX(newX);
			arrow.setVisibility(View.VISIBLE);
			arrowUnplaced = false;
		} else {
			arrow.animate().x(newX).setDuration(300);
		}
	}

	private void setExpandedLayout(boolean expand) {
		if (expand) {
			editTextContainer.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParameters = getLayoutParams();
			layoutParameters.height = tabHostHeight + editTextFieldHeight;
			setLayoutParams(layoutParameters);
			// Bottom padding lifts the tab row above the edit-field row that now fills the lower
			// part of the bar.
			tabContainer.setPadding(0, 0, 0, editTextFieldHeight);
		} else {
			editTextContainer.setVisibility(View.GONE);
			ViewGroup.LayoutParams layoutParameters = getLayoutParams();
			layoutParameters.height = getResources().getDimensionPixelSize(R.dimen.tab_host_height);
			setLayoutParams(layoutParameters);
			tabContainer.setPadding(0, 0, 0, 0);
		}
	}

	private void initViews() {
		inflate(getContext(), R.layout.tabhost, this);
		// The context must be an Activity whose application is a PosteroidApplication; otherwise
		// these casts fail.
		PosteroidApplication posteroidApplication = (PosteroidApplication) ((Activity) getContext()).getApplication();
		posteroidApplication.appComponent.inject(this);
		editTextContainer = findViewById(R.id.edit_text_container);
		imageTab = findViewById(R.id.image_tab);
		imageTab.setOnClickListener(this);
		textTab = findViewById(R.id.text_tab);
		textTab.setOnClickListener(this);
		filterTab = findViewById(R.id.filter_tab);
		filterTab.setOnClickListener(this);
		arrow = findViewById(R.id.arrow);
		tabContainer = findViewById(R.id.tab_container);
		multiLineToggle = (CheckBox) findViewById(R.id.toggle_multi_line);
		multiLineToggle.setOnCheckedChangeListener(this);
		buttonPadding = getResources().getDimension(R.dimen.custom_tab_host_button_padding);
		tabHostHeight = getResources().getDimensionPixelSize(R.dimen.tab_host_height);
		editTextFieldHeight = getResources().getDimensionPixelSize(R.dimen.edit_text_field_height);
		clearButton = findViewById(R.id.clear_button);
		editText = (EditText) findViewById(R.id.edit_text);
		clearButton.setOnClickListener(this);
	}

	public final void selectTextTab() {
		selectedTab = 1;
		setExpandedLayout(true);
		if (tabSelectedListener != null) {
			tabSelectedListener.onTextTabSelected();
		}
		textTab.setAlpha(1f);
		imageTab.setAlpha(0.4f);
		filterTab.setAlpha(0.4f);
		moveArrowToTab("Text");
	}

	public final void resetTabs() {
		imageTab.setAlpha(0.4f);
		textTab.setAlpha(0.4f);
		filterTab.setAlpha(0.4f);
		setExpandedLayout(false);
		arrow.setVisibility(View.INVISIBLE);
		// The arrow is hidden, so the next selection places it without animating from an old
		// position.
		arrowUnplaced = true;
		selectedTab = -1;
	}

	/**
	 * Returns whether multi-line mode was on. Unchecking it goes through onCheckedChanged, which
	 * animates the bar back down.
	 */
	public final boolean dismissMultiLine() {
		boolean checked = multiLineToggle.isChecked();
		if (checked) {
			multiLineToggle.setChecked(false);
		}
		return checked;
	}

	public int getSelectedTab() {
		return selectedTab;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
		if (heightAnimator != null) {
			// Ending the running animator jumps it to its final height and runs its end listener,
			// so the new animation starts from a settled height.
			heightAnimator.end();
		}
		int endValue = tabHostHeight + editTextFieldHeight;
		if(isChecked) {
			// Example: tabHostHeight 56 and field 48 give 104 unchecked. Checked adds another tab
			// height plus getTop(), e.g. 104+56+300=460.
			endValue += getResources().getDimensionPixelSize(R.dimen.tab_host_height) + getTop();
		}
		final View scrollView = findViewById(R.id.edit_text_scroll);
		if (!isChecked) {
			clearButton.setVisibility(View.GONE);
		}
		heightAnimator = ValueAnimator.ofInt(getLayoutParams().height, endValue);
		heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public final void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams params = getLayoutParams();
				params.height = (int) animation.getAnimatedValue();
				setLayoutParams(params);
				if (isChecked) {
					// Top padding grows from 0 to one field height while expanding and shrinks
					// back while collapsing, in step with the height change.
					scrollView.setPadding(0, (int) (editTextFieldHeight * animation.getAnimatedFraction()), 0, 0);
				} else {
					scrollView.setPadding(0, (int) (editTextFieldHeight * (1 - animation.getAnimatedFraction())), 0, 0);
				}
			}
		});
		heightAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public final void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (isChecked) {
					// The clear button appears only after expanding finishes, but it was hidden as
					// soon as collapsing began.
					clearButton.setVisibility(View.VISIBLE);
				}
			}
		});
		heightAnimator.setDuration(300);
		heightAnimator.setInterpolator(new FastOutSlowInInterpolator());
		heightAnimator.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_tab:
				selectedTab = 0;
				setExpandedLayout(false);
				if (tabSelectedListener != null) {
					tabSelectedListener.onImageTabSelected();
				}
				imageTab.setAlpha(1f);
				textTab.setAlpha(0.4f);
				filterTab.setAlpha(0.4f);
				moveArrowToTab("Photo");
				break;
			case R.id.text_tab:
				selectTextTab();
				break;
			case R.id.filter_tab:
				selectedTab = 2;
				setExpandedLayout(false);
				if (tabSelectedListener != null) {
					tabSelectedListener.onFilterTabSelected();
				}
				filterTab.setAlpha(1f);
				imageTab.setAlpha(0.4f);
				textTab.setAlpha(0.4f);
				moveArrowToTab("Filter");
				break;
			case R.id.clear_button:
				editText.setText("");
				break;
		}
	}

	public void setOnTabSelectedListener(TabSelectedListener tabSelectedListener) {
		this.tabSelectedListener = tabSelectedListener;
	}

	public interface TabSelectedListener {
		void onTextTabSelected();

		void onImageTabSelected();

		void onFilterTabSelected();
	}
}
