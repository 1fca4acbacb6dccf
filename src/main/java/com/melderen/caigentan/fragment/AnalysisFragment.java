/*
 * Shows one block of analysis text in a fragment. The text comes in through the arguments bundle.
 * When the view is built, trailing source and author markers are trimmed off and the result goes
 * into a single text view. If the text holds any character other than ASCII letters, space, comma,
 * period or newline, its spaces become line breaks; text that passes that check keeps its layout.
 * Font size and day or night colour are reapplied through the read-mode hook inherited from the
 * base fragment.
 */
package com.melderen.caigentan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melderen.caigentan.R;

public class AnalysisFragment extends BaseFragment {
    private String detail;

    /**
     * The text travels in the arguments bundle under the key "detail", which onCreate reads back,
     * so it is restored along with the fragment.
     */
    public static Fragment newInstance(String detail) {
        AnalysisFragment fragment = new AnalysisFragment();
        Bundle b = new Bundle();
        b.putString("detail", detail);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detail = getArguments().getString("detail");
    }

    private TextView analysisText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View layout = mInflater.inflate(R.layout.fragment_poem_analysis, container, false);

        //過濾掉多餘的內容
        if (detail.contains("參考資料：") && detail.contains("返回▲")) {
            detail = detail.substring(0, detail.indexOf("參考資料："));
        }

        if (detail.contains("本頁內容整理自網") && detail.contains("返回▲")) {
            detail = detail.substring(0, detail.indexOf("本頁內容整理自網"));
        }

        if (detail.contains("作者：佚名")) {
            detail = detail.replace("作者：佚名", "");
        }

        detail = detail.trim();

        //英文古詩詞要按照原來的格式顯示
        if (!strIsEnglish(detail)) {
            detail = detail.replace(" ", "\n").trim();
        }

        analysisText = layout.findViewById(R.id.analysisText);
        analysisText.setText(detail);

        return layout;
    }

    //判斷字符串是否为纯英文（规则：每一个字符都在a-z或A-Z之间，或为空格、逗號、句點、換行，则为true）
    private boolean strIsEnglish(String word) {
        for (int i = 0; i < word.length(); i++) {
            if ((word.charAt(i) < 'A' || word.charAt(i) > 'Z') && (word.charAt(i) < 'a' || word.charAt(i) > 'z')
                    && word.charAt(i) != ' ' && word.charAt(i) != ',' && word.charAt(i) != '.' && word.charAt(i) != '\n')
                return false;
        }
        return true;
    }

    /**
     * Called on resume and on the font broadcast, and relies on analysisText having already been
     * set in onCreateView.
     */
    @Override
    protected void checkReadMode() {
        super.checkReadMode();
        analysisText.setTextSize(mySPEdit.getFontSize());
        if (mySPEdit.getIsDayMode()) {
            analysisText.setTextColor(getResources().getColor(R.color.black));
        } else {
            analysisText.setTextColor(getResources().getColor(R.color.gray_text_color));
        }
    }


}
