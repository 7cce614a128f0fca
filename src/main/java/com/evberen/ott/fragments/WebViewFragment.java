package com.evberen.ott.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evberen.ott.R;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.model.Params;

/**
 * A menu tab or sub-menu that is a web page: the menu's "Params" (url, target type) or "Browser" with
 * WEB_URL. An "externalbrowser" page opens in the device's browser; any other loads here.
 */
public class WebViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_web_view, container, false);
        WebView webView = view.findViewById(R.id.screen_webview);
        TextView messageText = view.findViewById(R.id.screen_message1);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String url = args.getString(NavigationConstants.WEB_URL);
        String targetType = args.getString("Browser");
        Params params = args.getParcelable("Params");
        if (params != null) {
            url = params.getUrl();
            targetType = params.getTargetType();
        }
        if (url == null || url.trim().isEmpty()) {
            messageText.setText(R.string.screen_no_page);
            webView.setVisibility(View.GONE);
            return view;
        }
        if ("externalbrowser".equalsIgnoreCase(targetType)) {
            final String pageUrl = url;
            webView.setVisibility(View.GONE);
            messageText.setText(R.string.screen_open_in_browser);
            messageText.setOnClickListener(v -> openInBrowser(pageUrl));
            openInBrowser(pageUrl);
            return view;
        }
        messageText.setVisibility(View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return view;
    }

    private void openInBrowser(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
