/*
 * Fills a RecyclerView with one row per FontMetaData, each showing the poster text rendered in
 * that font plus a "family, variant" caption. The constructor has the app component fill
 * posterProperties, stores the list, text and listener, and works out once whether the text reads
 * right to left. Each bound row passes posterProperties and its font to the row's data binding and
 * reports taps through OnItemClickListener.
 */
package is.zigzag.posteroid.editor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.databinding.FontListItemBinding;
import is.zigzag.posteroid.storage.FontMetaData;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.Helper;

import java.text.Bidi;
import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {
    PosterProperties posterProperties;

    private String posterText;
    private boolean isRtl;

    private List<FontMetaData> fontList;
    private final OnItemClickListener listener;

    public FontAdapter(List<FontMetaData> fontList, String posterText, OnItemClickListener listener, Context context) {
        PosteroidApplication app = (PosteroidApplication) context.getApplicationContext();
        app.appComponent().inject(this);

        this.fontList = fontList;
        this.posterText = posterText;
        this.listener = listener;

        // Bidi takes the base direction from the first strong character and falls back to left to
        // right when there is none, so text opening with a Hebrew letter gives isRtl true while
        // "123" gives false.
        isRtl = !new Bidi(posterText, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(FontListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(fontList.get(position), posterText);
    }


    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of failing.
        if (fontList == null) {
            return 0;
        }

        return fontList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private FontListItemBinding mBinding;

        public ViewHolder(FontListItemBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        public void bind(final FontMetaData item, String text) {
            Context context = mBinding.getRoot().getContext();

            mBinding.text.setText(text);

            Helper.setFontAsync(mBinding.text, item.getFile());

            mBinding.title.setText(String.format("%s, %s",
                    item.getFamily(), item.getVariant()));

            // The caption aligns to the same side that the poster text starts from.
            mBinding.title.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);


            mBinding.getRoot().setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });

            mBinding.setPosterProperties(posterProperties);
            mBinding.setFontMetaData(item);
            // Applies the data-bound values now, so a recycled row does not keep showing the
            // previous font's values until the next frame.
            mBinding.executePendingBindings();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(FontMetaData item);
    }
}
