/*
 * Lays out a list of Label items as rows of inflated chips that wrap inside a RelativeLayout. Each
 * change to the list through add, addAll or remove rebuilds every child view in drawTags. drawTags
 * measures each chip's text and places the chip either to the right of the previous chip or below
 * an anchor chip once the row width would be exceeded. Nothing is drawn until the first global
 * layout pass sets mInitialized, so labels added before that appear then. Rows beyond mLimitRows
 * are not drawn.
 */
package com.yy.live.base.widget.labelView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.plugin.live.R;

import java.util.ArrayList;
import java.util.List;

public class LabelView extends RelativeLayout {

	/**
	 * Backing list for the chips; getTags hands out this same list, so edits made through it show
	 * up at the next redraw.
	 */
	private List<Label> 					mLabels = new ArrayList<Label>();
	private OnLabelClickListener 			mClickListener;
	private OnLabelDeleteListener 			mDeleteListener;
	private LayoutInflater 					mInflater;
	private ViewTreeObserver				mViewTreeObserber;
	/**
	 * Row width in pixels that chips wrap against; it starts as screen width minus a reserved
	 * amount and is replaced in onSizeChanged.
	 */
	private int								mWidth;
	/**
	 * Row count after which drawing stops; with the default 0, or with 1, only the first row is
	 * drawn, because the first wrap makes the row count 2.
	 */
	private int								mLimitRows = 0;

	int 									lineMargin;
	int 									labelMargin;
	int 									textPaddingLeft;
	int 									textPaddingRight;
	int 									textPaddingTop;
	int 									texPaddingBottom;

	/**
	 * Set once by the first global layout callback; until then drawTags returns without building
	 * any views.
	 */
	private boolean mInitialized = false;

	public LabelView(Context context) {
		super(context, null);
		initialize(context, null, 0);
	}

	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context, attrs, 0);
	}

	public LabelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context, attrs, defStyle);
	}

	public void setOnLabelClickListener(OnLabelClickListener listener) {
		mClickListener = listener;
	}
	
	public void setOnLabelDeleteListener(OnLabelDeleteListener listener) {
		mDeleteListener = listener;
	}

	private void initialize(Context context, AttributeSet attrs, int defStyle) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mViewTreeObserber = getViewTreeObserver();
		// The flag limits this listener to a single drawTags call, on the first layout pass.
		mViewTreeObserber.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (!mInitialized) {
					mInitialized = true;
					drawTags();
				}
			}
		});

		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.LabelView, defStyle, defStyle);
		//单个item的下边距
		lineMargin = (int) attributes.getDimension(
				R.styleable.LabelView_labelLineMargin,
				LabelUtils.dipToPx(getContext(), 5));
		//item的左右边距
		labelMargin = (int) attributes.getDimension(
				R.styleable.LabelView_labelMargin,
				LabelUtils.dipToPx(getContext(), 5));

		// Left and right text padding come from fixed dimension resources rather than styled
		// attributes, so XML attributes cannot change them.
		textPaddingLeft = (int) getContext().getResources()
				.getDimension(R.dimen.hot_words_label_offset);
		textPaddingRight = (int) getContext().getResources()
				.getDimension(R.dimen.hot_words_text_padding);

		//文字上边距
		textPaddingTop = (int) attributes.getDimension(
				R.styleable.LabelView_labelTextPaddingTop,
				LabelUtils.dipToPx(getContext(), 5));
		//文字底边距
		texPaddingBottom = (int) attributes.getDimension(
				R.styleable.LabelView_labelTextPaddingBottom,
				LabelUtils.dipToPx(getContext(), 5));

		//条目预留过宽，由于数据还没来，无法正确计算hotword显示的条目数量，这里预留一个条目的宽度图标的宽度
		mWidth = ResolutionUtils.getScreenWidth(context) - (int) attributes.getDimension(
				R.styleable.LabelView_labelInitWidthReserved,
				LabelUtils.dipToPx(context, 20));

		// Every styled attribute is read before this point; the TypedArray must not be used after
		// it is recycled.
		attributes.recycle();

		// This call returns at once because mInitialized is still false; the real first draw comes
		// from the layout listener.
		drawTags();
	}

	/**
	 * Only the stored width changes here and no redraw follows, so the new width applies at the
	 * next list change.
	 */
	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh) {
		mWidth = width;
	}

	@SuppressLint("InflateParams") private void drawTags() {
		if (!mInitialized) {
			return;
		}
		// Children are rebuilt from scratch, so view ids restart at 1 on every call and match list
		// order.
		removeAllViews();
		// Row width counts the horizontal padding before any chip is added.
		float lineWidth = getPaddingLeft() + getPaddingRight();
		Label previous = null;
		int id = 1;
		int line = 1;
		// lastNewLineId is the id of the first chip in the current row; lineupFontid is the chip
		// that the next row is placed below.
		int lastNewLineId = 1;
		int lineupFontid = 1;

		for (final Label label : mLabels) {

			// Zero-based list index, captured so that the click and delete callbacks report the
			// label's position.
			final int position = id - 1;

			View contain = mInflater.inflate(R.layout.live_item_label_view, null);
			contain.setId(id);

			TextView tvContain = (TextView) contain
					.findViewById(R.id.tv_label_item_contain);
			tvContain.setText(label.text);
			tvContain.setPadding(textPaddingLeft, textPaddingTop,
					textPaddingRight, texPaddingBottom);
			tvContain.setTextColor(label.tagTextColor);
			// A size of zero or less leaves the text size from the inflated layout.
			if (label.tagTextSize > 0) {
				tvContain.setTextSize(label.tagTextSize);
			}

			contain.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickListener != null) {
						mClickListener.onLabelClick(label, position);
					}
				}
			});
			//单个字段的宽度
			float textWidth = 0;
			// Null or empty text measures as zero, so the chip width is just the two paddings.
			if (label.text != null&&!label.text.isEmpty()) {
				textWidth = tvContain.getPaint().measureText(label.text);
			}
			//单个条目的宽度
			float containWidth = textWidth + textPaddingLeft + textPaddingRight;
			TextView tvDelete = (TextView) contain
					.findViewById(R.id.tv_label_item_delete);
			if (label.isDeletable) {
				tvDelete.setVisibility(View.VISIBLE);
				tvDelete.setText(label.deleteIcon);
				tvDelete.setPadding(0, textPaddingTop, textPaddingRight,
						texPaddingBottom);
				tvDelete.setTextColor(label.deleteIndicatorColor);
				tvDelete.setTextSize(label.deleteIndicatorSize);
				tvDelete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The label is removed, which redraws the view, before the listener is
						// told; the listener receives the label's former position.
						remove(position);
						if (mDeleteListener != null) {
							mDeleteListener.onLabelDeleted(label, position);;
						}
					}
				});
				// The delete glyph widens the chip by its own measured width plus both text
				// paddings.
				containWidth += tvDelete.getPaint().measureText(label.deleteIcon)
						+ textPaddingLeft + textPaddingRight;
			} else {
				tvDelete.setVisibility(View.GONE);
			}

			LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = lineMargin;
			//判断是否需要换行
			if (mWidth < lineWidth + containWidth + labelMargin) {
				// Example: with mWidth 300, lineWidth 250, containWidth 60 and labelMargin 10, 300
				// < 320, so this chip starts a new row.
				line++;
				if (line > mLimitRows) {
					// Returning ends the loop, so this label and every later one get no view,
					// though they stay in mLabels.
					return;
				}
				params.addRule(RelativeLayout.BELOW, lineupFontid);
				lineWidth = getPaddingLeft() + getPaddingRight();
				// The chip that opens a row is both the new row start and the anchor for the row
				// after it.
				lineupFontid = lastNewLineId = id;
			} else {
				// Chips on the same row align their tops with the first chip of that row.
				params.addRule(RelativeLayout.ALIGN_TOP, lastNewLineId);
				// The first chip of a row gets neither RIGHT_OF nor a left margin.
				if (id != lastNewLineId) {
					params.addRule(RelativeLayout.RIGHT_OF, id - 1);
					// The chained assignment sets the left margin and adds it to the row width.
					lineWidth += params.leftMargin = labelMargin;
					// When a chip has larger text than the one before it, it becomes the anchor,
					// so the next row sits below the taller chip.
					if (previous != null && previous.tagTextSize < label.tagTextSize) {
						lineupFontid = id;
					}
				}
			}
			lineWidth += containWidth;
			addView(contain, params);

			previous = label;
			id++;
		}
	}

	/*
	 * Create view for new tag and add it to list of tags element
	 * 
	 * text			The tag text
	 */
	public void add(Label text) {
		mLabels.add(text);
		drawTags();
	}

	/*
	 * Create view for new tags and add it to list of tags element
	 * 
	 * texts 		The collection of tags texts
	 */
	public void addAll(List<Label> texts) {
		mLabels.addAll(texts);
		drawTags();
	}

	/*
	 * Return all tags in this layout
	 */
	public List<Label> getTags() {
		return mLabels;
	}

	/*
	 * Remove tag and view object by index of list
	 */
	public void remove(int index) {
		// An out-of-range index makes ArrayList.remove throw before any redraw happens.
		mLabels.remove(index);
		drawTags();
	}
	
	/**
	 * Views are removed directly; the result matches a redraw of an empty list.
	 */
	public void clearAllLabels() {
		mLabels.clear();
		removeAllViews();
	}

	public int getLineMargin() {
		return lineMargin;
	}

	/**
	 * Like every setter below, this treats its argument as dip and converts it to pixels, and it
	 * does not redraw, so the change shows at the next list change.
	 */
	public void setLineMargin(float px) {
		this.lineMargin = LabelUtils.dipToPx(getContext(), px);
	}

	public int getLabelMargin() {
		return labelMargin;
	}

	public void setLabelMargin(float px) {
		this.labelMargin = LabelUtils.dipToPx(getContext(), px);
	}

	public int getTextPaddingLeft() {
		return textPaddingLeft;
	}

	public void setTextPaddingLeft(float px) {
		this.textPaddingLeft = LabelUtils.dipToPx(getContext(), px);
	}

	public int getTextPaddingRight() {
		return textPaddingRight;
	}

	public void setTextPaddingRight(float px) {
		this.textPaddingRight = LabelUtils.dipToPx(getContext(), px);
	}

	public int getTextPaddingTop() {
		return textPaddingTop;
	}

	public void setTextPaddingTop(float px) {
		this.textPaddingTop = LabelUtils.dipToPx(getContext(), px);
	}

	public int getTexPaddingBottom() {
		return texPaddingBottom;
	}

	public void setTexPaddingBottom(float px) {
		this.texPaddingBottom = LabelUtils.dipToPx(getContext(), px);
	}

	public int getLimitRows() {
		return mLimitRows;
	}

	/**
	 * No redraw happens here; the limit applies at the next drawTags.
	 */
	public void setLimitRows(int limitRows) {
		mLimitRows = limitRows;
	}

	public interface OnLabelClickListener {
		void onLabelClick(Label label, int position);
	}

	public interface OnLabelDeleteListener {
		void onLabelDeleted(Label label, int position);
	}
}
