/*
 * Shows the signed-in user's own published questions, picked through two dropdowns: a subject list
 * and, for the chosen subject, a chapter list. onCreateView wires the views and calls getGenres,
 * which fills the subject dropdown and chains into getContentGenres for the first subject. That in
 * turn fills the chapter dropdown and calls getMyQuestions for the first chapter's id. Later picks
 * go through onItemClick, which uses the two click flags set by the last field or end-icon tap to
 * decide which step of that chain to restart. Loaded questions sit in a shared list that the inner
 * adapter reads for each row, and each row shows its attachment paths in a nested image list.
 */
package com.evberen.ott.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.android.material.textfield.TextInputLayout;
import com.evberen.ott.R;
import com.evberen.ott.adapters.ParentAdapter;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.models.ItemImage;
import com.evberen.ott.models.ItemList;
import com.evberen.ott.utils.DateUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.PublishedQuestions;
import com.evberen.ottsdk.model.user.Questions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyQuestionFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private AutoCompleteTextView subjectName, chapterName;
    private TextInputLayout subjectLayout, chapterLayout;
    private LinearLayout linearLayout;
    private TextView chapterTextView;

    private RecyclerView questionRecyclerView;
    private QuestionRecyclerViewAdapter questionRecyclerViewAdapter;
    private List<Questions> questions;

    private Resources resources;
    private Activity mActivity;
    private FragmentCallback fragmentCallback;
    private OttSDK mOttSDK;
    private int selectedPosition = -1;

    /**
     * Parallel lists: the name at index i belongs to the id at index i, because getContentGenres
     * adds to both in the same step and skips both together; onItemClick relies on this to turn a
     * chapter dropdown position into an id.
     */
    private List<String> contentNames = new ArrayList();
    private List<Integer> contentIds = new ArrayList();

    /**
     * Both dropdowns share one item listener, so the tap listeners set exactly one of these flags
     * to record which dropdown the next item click comes from.
     */
    private boolean isGenreClicked = false;
    private boolean isContentNameClecked = false;
    private List<String> genres;
    /**
     * Index into genres of the subject last picked, starting at the first one; its value is passed
     * as the language when a chapter is picked.
     */
    private int selectedGenrePostion = 0;

    /**
     * Loads the chapters for the subject passed as language. Both chapter lists are cleared before
     * the request so old chapters cannot mix with new ones. On success it fills them, shows the
     * first chapter name and at once loads that chapter's questions; an empty response, or one
     * with only blank names, shows the empty-state message instead.
     */
    private void getContentGenres(final String language) {

        // Falls back to a new SDK instance when none is held, as the other two loaders also do.
        if (mOttSDK == null) {
            mOttSDK = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
        }
        showProgress(true);
        if (contentNames != null) {
            contentNames.clear();
        }

        if (contentIds != null) {
            contentIds.clear();
        }
        mOttSDK.getUserManager().getGenreContent("epg", language, new UserManager.UserCallback<JSONArray>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                showProgress(false);
                showBaseErrorLayout(true, error.getMessage(), "", null);
            }

            @Override
            public void onSuccess(JSONArray myData) {
                // The response can arrive after the fragment has been detached; returning here
                // avoids touching views with no activity behind them.
                if (getActivity() == null) {
                    return;
                }
                showProgress(false);
                if (myData.length() == 0) {
                    showBaseErrorLayout(true, "You didn't asked any questions yet.", "", null);
                    return;
                }
                try {
                    for (int i = 0; i < myData.length(); i++) {
                        JSONArray array = myData.getJSONArray(i);
                        // Each entry is a name and id pair, e.g. ["Algebra", 12]; a blank name
                        // drops the whole pair, so names and ids stay aligned.
                        if (array.get(0).toString().trim().length() > 0) {
                            contentNames.add(array.get(0).toString().trim());
                            contentIds.add((Integer) array.get(1));
                        }
                    }

                } catch (JSONException e) {
                    // A malformed entry ends parsing, but entries read before it are kept and
                    // still used below.
                    e.printStackTrace();
                }


                if (contentNames.size() > 0 && contentIds.size() > 0) {

                    chapterName.setText(contentNames.get(0).trim());

                    ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, contentNames);
                    chapterName.setAdapter(adapter);

                    // Chains straight into the first chapter's questions, so the screen fills
                    // without the user picking anything.
                    getMyQuestions(contentIds.get(0).toString(), language);
                } else {
                    showBaseErrorLayout(true, "You didn't asked any questions yet.", "", null);
                }
            }
        });
    }

    /**
     * Start of the load chain: fetches the subject names, shows the first one in the subject field
     * with the full list as its dropdown, then loads that subject's chapters.
     */
    private void getGenres() {

        if (mOttSDK == null) {
            mOttSDK = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
        }
        if (genres != null) {
            genres.clear();
        }
        showProgress(true);
        mOttSDK.getUserManager().getGenres(new UserManager.UserCallback<JSONArray>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                showProgress(false);
                showBaseErrorLayout(true, error.getMessage(), "", null);
            }

            @Override
            public void onSuccess(JSONArray myData) {
                if (getActivity() == null) {
                    return;
                }
                showProgress(false);
                if (myData.length() == 0) {
                    showBaseErrorLayout(true, "You didn't asked any questions yet.", "", null);
                    return;
                }
                // Blank names are dropped by the helper, but the kept names are stored as
                // received; only the text shown here and the language passed on below are trimmed.
                genres = getStringListFromJsonArray(myData);
                if (genres.size() > 0) {
                    subjectName.setText(genres.get(0).trim());
                    ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, genres);
                    subjectName.setAdapter(adapter);

                    getContentGenres(genres.get(0).trim());
                } else {
                    showBaseErrorLayout(true, "You didn't asked any questions yet.", "", null);
                }
            }
        });
    }

    /**
     * Loads the questions for one chapter id in the given subject and rebuilds the list adapter
     * from them. On failure the question area is hidden and the error layout shown.
     */
    private void getMyQuestions(String videoId, String language) {
        if (mOttSDK == null) {
            mOttSDK = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
        }

        showProgress(true);
        mOttSDK.getUserManager().getMyQuestions("epg", videoId, language, new UserManager.UserCallback<PublishedQuestions>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                showProgress(false);
                linearLayout.setVisibility(View.GONE);
                showBaseErrorLayout(true, error.getMessage(), "", null);
            }

            @Override
            public void onSuccess(PublishedQuestions response) {
                showProgress(false);
                // A null or empty list shows the empty state and returns, leaving the earlier
                // header and list as they were.
                if (response.getQuestions() == null || response.getQuestions().size() == 0) {
                    showBaseErrorLayout(true, "You didn't asked any questions yet.", "", null);
                    return;
                }

                linearLayout.setVisibility(View.VISIBLE);
                chapterTextView.setText("Chapter Name " + response.getChapterName());

                // The old list is cleared before the field is pointed at the new one; a fresh
                // adapter is then set because the adapter reads this field directly and holds no
                // data of its own.
                if (questions != null) {
                    questions.clear();
                }
                questions = response.getQuestions();

                questionRecyclerViewAdapter = new QuestionRecyclerViewAdapter();
                questionRecyclerView.setAdapter(questionRecyclerViewAdapter);
            }
        });
    }

    private void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Returns the non-blank strings of the array in order, without trimming them, e.g. [" Math",
     * "", "Art"] gives [" Math", "Art"]. A JSON error ends the loop and returns what was collected
     * so far.
     */
    public List<String> getStringListFromJsonArray(JSONArray array) {
        List<String> list = new ArrayList<String>();
        try {
            for (int i = 0; i < array.length(); i++) {
                if (array.getString(i).trim().length() > 0) {
                    list.add(array.getString(i));
                }
            }
        } catch (JSONException e) {
        }
        return list;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Caches the activity, resources and host callback; the cast means the host must implement
        // FragmentCallback, or attaching throws ClassCastException.
        mActivity = getActivity();
        mOttSDK = OttSDK.getInstance();
        resources = context.getResources();
        fragmentCallback = (FragmentCallback) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_question, container, false);
        initBasicViews(view);
        linearLayout = view.findViewById(R.id.layout);
        subjectLayout = view.findViewById(R.id.subjectLayout);
        subjectName = view.findViewById(R.id.subjectName);

        chapterLayout = view.findViewById(R.id.chapterLayout);
        chapterName = view.findViewById(R.id.chapterName);

        chapterTextView = view.findViewById(R.id.chapterTextView);

        // Starts the subject, chapter and questions load chain.
        getGenres();
        // The fields act as pickers only: focus brings up no keyboard, and taps toggle the
        // dropdown instead.
        subjectName.setShowSoftInputOnFocus(false);
        chapterName.setShowSoftInputOnFocus(false);

        subjectLayout.clearFocus();
        chapterLayout.clearFocus();

        subjectLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the subject dropdown as the source of the next item click, then toggles
                // its list.
                isGenreClicked = true;
                isContentNameClecked = false;
                if (subjectName.isPopupShowing()) {
                    subjectName.dismissDropDown();
                } else {
                    subjectName.showDropDown();
                }
            }
        });

        subjectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isGenreClicked = true;
                isContentNameClecked = false;

                hideSoftKeyboard(view);
                if (subjectName.isPopupShowing()) {
                    subjectName.dismissDropDown();
                } else {
                    subjectName.showDropDown();
                }
            }
        });
        subjectName.setOnItemClickListener(this);

        chapterLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the chapter dropdown as the source of the next item click.
                isGenreClicked = false;
                isContentNameClecked = true;

                if (chapterName.isPopupShowing()) {
                    chapterName.dismissDropDown();
                } else {
                    chapterName.showDropDown();
                }
            }
        });

        chapterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isGenreClicked = false;
                isContentNameClecked = true;
                hideSoftKeyboard(view);
                if (chapterName.isPopupShowing()) {
                    chapterName.dismissDropDown();
                } else {
                    chapterName.showDropDown();
                }
            }
        });
        chapterName.setOnItemClickListener(this);

        questionRecyclerView = view.findViewById(R.id.questionRecyclerView);
        questionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        questionRecyclerView.setHasFixedSize(true);


        return view;
    }

    /**
     * A subject pick records its index and reloads the chapters, which in turn reloads questions
     * for the first chapter. A chapter pick loads questions for the id at the same index, with the
     * last picked subject as language; e.g. chapter position 2 loads contentIds.get(2).
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


        if (isGenreClicked) {
            selectedGenrePostion = position;
            getContentGenres(genres.get(position));
        } else if (isContentNameClecked) {
            getMyQuestions(contentIds.get(position).toString(), genres.get(selectedGenrePostion));
        }

        // Moves each cursor to the start and drops focus, so the fields do not look as if they are
        // being edited.
        subjectName.setSelection(0);
        chapterName.setSelection(0);
        subjectLayout.clearFocus();
        chapterLayout.clearFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment becomes visible, so the title and action bar come back after
        // another screen changed them.
        fragmentCallback.setTitle(resources.getString(R.string.my_questions));
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

    }

    /**
     * Reads the fragment's questions list directly, so it only works once that list is set;
     * getMyQuestions creates it right after assigning the list.
     */
    private class QuestionRecyclerViewAdapter extends RecyclerView.Adapter<QuestionRecyclerViewAdapter.QuestionItemViewHolder> {
        @Override
        public int getItemCount() {
            return questions.size();
        }

        @Override
        public void onBindViewHolder(QuestionItemViewHolder holder, int position) {

            // Rows are recycled, so the expanded flag, arrow icon and image list visibility are
            // reset before binding.
            holder.isDownArrowClicked = false;
            holder.downarrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_down_arrow));
            holder.imageRecyclerView.setVisibility(View.GONE);

            if (questions.get(position).getQuestion().trim().length() > 0) {
                holder.question.setText(questions.get(position).getQuestion());
            } else {
                // A question with no text but with an attachment opens expanded, so the row does
                // not look empty.
                holder.question.setText("(No Question)");

                if (questions.get(position).getHasAttachment()) {
                    holder.isDownArrowClicked = true;
                    holder.downarrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_up_arrow));
                    holder.imageRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            if (questions.get(position).getHasAttachment()) {
                holder.downarrow.setVisibility(View.VISIBLE);
            } else {
                holder.downarrow.setVisibility(View.GONE);
            }

            holder.dateAndTime.setText(DateUtils.getDateAndTime(questions.get(position).getPostedTime()));
            String string = questions.get(position).getAttachmentPath();
            // Attachment paths arrive as one string split on semicolons, e.g. "a.jpg;b.jpg" gives
            // two images with column spans 0 and 1. An empty string still yields one empty path,
            // because split returns the whole string when no separator is found.
            String[] paths = string.split(";");

            holder.Pathitems.clear();
            for (int j = 0; j < paths.length; j++) {
                ItemImage image = new ItemImage(1, paths[j], paths[j]);
                image.setColumnSpan(j);
                image.setRowSpan(1);
                image.setPosition(0);
                holder.Pathitems.add(image);
            }


            // All of a row's images are wrapped in a single ItemList, and a new ParentAdapter is
            // built from it on every bind.
            ItemList itemList = new ItemList(0, "User ", holder.Pathitems);
            holder.mItemList.clear();
            holder.mItemList.add(itemList);

            holder.mAdapter = new ParentAdapter(getActivity(), holder.mItemList, 3, holder.mItemList.size());
            holder.imageRecyclerView.setAdapter(holder.mAdapter);
        }

        @Override
        public QuestionRecyclerViewAdapter.QuestionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_layout, parent, false);
            view.setFocusableInTouchMode(false);
            view.setFocusable(false);
            return new QuestionRecyclerViewAdapter.QuestionItemViewHolder(view);
        }

        public class QuestionItemViewHolder extends RecyclerView.ViewHolder {
            private ParentAdapter mAdapter;
            private List<ItemList> mItemList = new ArrayList<>();
            ArrayList<ItemImage> Pathitems = new ArrayList<>();
            /**
             * Per-row expand state, toggled by the arrow and reset on each bind.
             */
            private boolean isDownArrowClicked = false;
            public String Image1 = "https://s-media-cache-ak0.pinimg.com/736x/7f/47/e4/7f47e4e3f9f3755fcd6012dfe6a7dc12.jpg";

            private TextView question, dateAndTime;
            private LinearLayout answer_layout, attachment_layout;
            private TextView answerDateAndTime;
            private RecyclerView imageRecyclerView;
            private ImageView downarrow;

            public QuestionItemViewHolder(View itemView) {
                super(itemView);

                question = itemView.findViewById(R.id.question);
                dateAndTime = itemView.findViewById(R.id.dateAndTime);
                downarrow = itemView.findViewById(R.id.downarrow);

                // Toggles the attachment list open or closed and swaps the arrow icon to match.
                downarrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isDownArrowClicked) {
                            isDownArrowClicked = true;
                            downarrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_up_arrow));
                            imageRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            isDownArrowClicked = false;
                            downarrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_down_arrow));
                            imageRecyclerView.setVisibility(View.GONE);
                        }
                    }
                });
                answer_layout = itemView.findViewById(R.id.answer_layout);
                attachment_layout = itemView.findViewById(R.id.attachment_layout);
                answerDateAndTime = itemView.findViewById(R.id.answerDateAndTime);
                imageRecyclerView = itemView.findViewById(R.id.imageRecyclerView);
                // Hidden until the row is expanded.
                imageRecyclerView.setVisibility(View.GONE);
                imageRecyclerView.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));
                imageRecyclerView.setItemAnimator(new DefaultItemAnimator());
            }
        }
    }

}
