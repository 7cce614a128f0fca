package com.evberen.ott.player.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evberen.ott.R;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.ContentPage;

/**
 * The player's chat pane for the item that plays: messages typed here are sent to the server as comments of
 * the item's chat channel (its content path when it has none) and listed under it.
 */
public class ChatFragment extends Fragment {
    private TextView messagesText;
    private EditText messageEdit;
    private String channel;
    private final StringBuilder messages = new StringBuilder();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_chat, container, false);
        messagesText = view.findViewById(R.id.screen_message1);
        messageEdit = view.findViewById(R.id.screen_input1);
        messagesText.setText(messages);
        view.findViewById(R.id.screen_done).setOnClickListener(v -> send());
        return view;
    }

    /** The item now playing: its chat channel becomes this pane's, with no messages yet. */
    public void updateItem(Object item) {
        channel = null;
        if (item instanceof ContentPage && ((ContentPage) item).getPageInfo() != null) {
            ContentPage page = (ContentPage) item;
            if (page.getPageInfo().getAttributes() != null && page.getPageInfo().getAttributes().getChatChannel() != null
                    && !page.getPageInfo().getAttributes().getChatChannel().trim().isEmpty()) {
                channel = page.getPageInfo().getAttributes().getChatChannel();
            } else {
                channel = page.getPageInfo().getPath();
            }
        } else if (item instanceof OfflineDownloadData) {
            channel = ((OfflineDownloadData) item).getTargetPath();
        }
        messages.setLength(0);
        if (messagesText != null) {
            messagesText.setText(messages);
        }
    }

    private void send() {
        final String text = messageEdit.getText().toString().trim();
        if (text.isEmpty() || channel == null) {
            return;
        }
        OttSDK.getInstance().getUserManager().addVideoComment(channel, text, new UserManager.UserCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                messageEdit.setText("");
                messages.append(text).append('\n');
                messagesText.setText(messages);
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (getActivity() == null) {
                    return;
                }
                messages.append(error.getMessage()).append('\n');
                messagesText.setText(messages);
            }
        });
    }

    public void hidekeyboard() {
        if (messageEdit != null && getActivity() != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
            }
        }
    }

    /** Leaves the chat of the item that stopped playing. */
    public void deinitPubnub() {
        channel = null;
        messages.setLength(0);
        if (messagesText != null) {
            messagesText.setText(messages);
        }
    }
}
