package com.evberen.ott.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The search bar of the main and search screens: a back button, the query field and a clear button, with a list of
 * suggestions below. It reports the query as it changes and when it is submitted, and its opening and closing.
 */
public class CustomMaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();

        void onSearchBAckButtonPressed();
    }

    private final EditText mSearchText;
    private final ImageButton mBackButton;
    public final ImageButton mEmptyBtn;
    /** The bar: back button, query field and clear button. */
    public final LinearLayout mSearchLayout;
    public final ListView mSuggestionsListView;
    /** False to let the next text change pass without a query callback (the screens set the text themselves). */
    public boolean makeServiceCall = true;

    private OnQueryTextListener mOnQueryChangeListener;
    private SearchViewListener mSearchViewListener;
    private ListAdapter mAdapter;
    private boolean mIsSearchOpen = false;
    private boolean mSettingQuery = false;

    public CustomMaterialSearchView(Context context) {
        this(context, null);
    }

    public CustomMaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        mSearchLayout = bar;
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);

        mBackButton = new ImageButton(context);
        mBackButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        mBackButton.setBackground(null);
        mBackButton.setContentDescription("Back");
        mSearchText = new EditText(context);
        mSearchText.setSingleLine(true);
        mSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchText.setBackground(null);
        mEmptyBtn = new ImageButton(context);
        mEmptyBtn.setImageResource(androidx.appcompat.R.drawable.abc_ic_clear_material);
        mEmptyBtn.setBackground(null);
        mEmptyBtn.setContentDescription("Clear");
        mEmptyBtn.setVisibility(View.GONE);

        bar.addView(mBackButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(mSearchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(mEmptyBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSuggestionsListView = new ListView(context);
        mSuggestionsListView.setVisibility(View.GONE);
        column.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(mSuggestionsListView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mBackButton.setOnClickListener(v -> {
            if (mSearchViewListener != null) {
                mSearchViewListener.onSearchBAckButtonPressed();
            }
            closeSearch();
        });
        mEmptyBtn.setOnClickListener(v -> mSearchText.setText(""));
        mSearchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                onSubmitQuery();
                return true;
            }
            return false;
        });
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mEmptyBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (!makeServiceCall) {
                    makeServiceCall = true;
                } else if (!mSettingQuery && mOnQueryChangeListener != null) {
                    mOnQueryChangeListener.onQueryTextChange(s.toString());
                }
                showSuggestions(!mSettingQuery && s.length() > 0); // a query set by the screen opens no suggestions
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setVisibility(View.GONE);
    }

    private void onSubmitQuery() {
        CharSequence query = mSearchText.getText();
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            if (mOnQueryChangeListener == null || !mOnQueryChangeListener.onQueryTextSubmit(query.toString())) {
                hideKeyboardEdit();
            }
            showSuggestions(false);
        }
    }

    private void showSuggestions(boolean show) {
        mSuggestionsListView.setVisibility(show && mAdapter != null && mAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public boolean isSearchOpen() {
        return mIsSearchOpen;
    }

    /** Opens the bar (focusing the field and showing the keyboard) and tells the listener. */
    public void showSearch(boolean animate) {
        if (mIsSearchOpen) {
            return;
        }
        mIsSearchOpen = true;
        setVisibility(View.VISIBLE);
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
        mSearchText.requestFocus();
        if (mSearchViewListener != null) {
            mSearchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!mIsSearchOpen) {
            return;
        }
        mSearchText.setText("");
        showSuggestions(false);
        clearFocus();
        setVisibility(View.GONE);
        mIsSearchOpen = false;
        if (mSearchViewListener != null) {
            mSearchViewListener.onSearchViewClosed();
        }
    }

    public void hideKeyboardEdit() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
        }
    }

    @Override
    public void clearFocus() {
        hideKeyboardEdit();
        super.clearFocus();
        mSearchText.clearFocus();
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return mSearchText.requestFocus(direction, previouslyFocusedRect);
    }

    /** Puts the query in the field; submits it when submit. */
    public void setQuery(CharSequence query, boolean submit) {
        mSearchText.setText(query);
        if (query != null) {
            mSearchText.setSelection(mSearchText.length());
        }
        if (submit) {
            onSubmitQuery();
        }
    }

    /** Puts the query in the field without telling the query listener. */
    public void setQueryOnly(String query) {
        mSettingQuery = true;
        mSearchText.setText(query);
        if (query != null) {
            mSearchText.setSelection(mSearchText.length());
        }
        mSettingQuery = false;
    }

    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        mSuggestionsListView.setAdapter(adapter);
        showSuggestions(mSearchText.length() > 0); // suggestions arrive after the typing that asked for them
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mSuggestionsListView.setOnItemClickListener(listener);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        mSearchViewListener = listener;
    }

    /** A tapped suggestion is submitted by the item listener itself (setQuery(item, true)). */
    public void setSubmitOnClick(boolean submit) {
    }

    /** Voice search is not offered: the bar has no microphone button. */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void setEllipsize(boolean ellipsize) {
        mSearchText.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    public void setCursorDrawable(int drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mSearchText.setTextCursorDrawable(drawable);
        }
    }

    public void setCloseIcon(Drawable drawable) {
        mEmptyBtn.setImageDrawable(drawable);
    }

    public void setTextColor(int color) {
        mSearchText.setTextColor(color);
    }
}
