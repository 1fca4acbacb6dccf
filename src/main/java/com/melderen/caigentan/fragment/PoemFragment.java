/*
 * Shows one poem's title and text from a serialized bean passed in its arguments, styled by the
 * shared read-mode settings. Tapping the text opens another activity. It passes the shown text and
 * how far the scroll view has been scrolled, given as a fraction of its content height.
 */
package com.melderen.caigentan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melderen.caigentan.ArticleGridViewActivity;
import com.melderen.caigentan.R;
import com.melderen.caigentan.bean.PoemBean;

public class PoemFragment extends BaseFragment implements View.OnClickListener {
    private PoemBean bean;

    /**
     * The bean is stored as Serializable under "bean" and cast back in onCreate, so PoemBean has
     * to stay serializable.
     */
    public static Fragment newInstance(PoemBean bean) {
        PoemFragment fragment = new PoemFragment();
        Bundle b = new Bundle();
        b.putSerializable("bean", bean);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (PoemBean) getArguments().getSerializable("bean");
    }

    private ScrollView scrollView;
    private TextView titleText;
    private TextView contentText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View layout = mInflater.inflate(R.layout.fragment_poem, container, false);

        titleText = layout.findViewById(R.id.titleText);
        titleText.setText(bean.getTitle());

        contentText = layout.findViewById(R.id.contentText);
        // Removes the author marker and trims only when the marker is present; any other text is
        // shown untouched.
        String content = bean.getGushi();
        if (content.contains("作者：佚名")) {
            content = content.replace("作者：佚名", "").trim();
        }
        contentText.setText(content);
        contentText.setOnClickListener(this);

        scrollView = layout.findViewById(R.id.scrollView);

        return layout;
    }

    @Override
    protected void checkReadMode() {
        super.checkReadMode();
        titleText.setTextSize(mySPEdit.getFontSize());
        contentText.setTextSize(mySPEdit.getFontSize());
        // Title and body always share one size and one colour, black in day mode and gray
        // otherwise.
        if (mySPEdit.getIsDayMode()) {
            titleText.setTextColor(getResources().getColor(R.color.black));
            contentText.setTextColor(getResources().getColor(R.color.black));
        } else {
            titleText.setTextColor(getResources().getColor(R.color.gray_text_color));
            contentText.setTextColor(getResources().getColor(R.color.gray_text_color));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.contentText) {
            Intent intent = new Intent(getActivity(), ArticleGridViewActivity.class);
            Bundle b = new Bundle();
            // The poem sent on is the text as displayed, so it is already free of the author
            // marker.
            b.putString("poem", contentText.getText().toString().trim());
            // Divides the scroll offset by the height of the scroll view's first child. Scrolled
            // 300 of 1200 pixels gives 0.25, a position the next screen can apply whatever its own
            // height.
            float ratio = (float) scrollView.getScrollY() / scrollView.getChildAt(0).getHeight();
            b.putFloat("heightRatio", ratio);
            intent.putExtras(b);
            getActivity().startActivity(intent);
        }
    }

}
