/*
 * A fragment that shows a grid of fixed palette colours, eight per row, read from an array
 * resource; tapping a swatch passes the adapter's item at that position to a listener. The
 * listener is not the host activity but the view with id canvas_view inside it, which must
 * implement PaletteFragmentListener. Dependency injection fills mPosterProperties during attach,
 * in whichever onAttach overload the SDK-level check selects.
 */
package is.zigzag.posteroid.editor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.FragmentBackgroundColorBinding;
import is.zigzag.posteroid.editor.ui.adapter.ColorPaletteAdapter;
import is.zigzag.posteroid.editor.ui.view.SelectorItemDecoration;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.IntentUtils;

public class BackgroundColorFragment extends Fragment implements ColorPaletteAdapter.OnItemClickListener {

    PosterProperties mPosterProperties;

    private FragmentBackgroundColorBinding binding;

    private ColorPaletteAdapter mColorPaletteAdapter;

    private PaletteFragmentListener mPaletteFragmentListener;

    /**
     * Injection runs in exactly one of the two onAttach overloads, chosen by SDK level: below M it
     * runs here, and from M up in onAttach(Context). This keeps the field from being injected
     * twice when both overloads are invoked.
     */
    @Override
    public void onAttach(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ((PosteroidApplication) activity.getApplicationContext()).appComponent().inject(this);
        }
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((PosteroidApplication) context.getApplicationContext()).appComponent().inject(this);
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_background_color, container, false);

        // 8 spans, vertical orientation
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 8, GridLayoutManager.VERTICAL, false);

        // The adapter receives this array, and onBackgroundColorSelected later forwards the
        // adapter's getItem for the tapped position.
        int[] paletteColors = requireActivity().getResources().getIntArray(R.array.colorpickerpalette);
        mColorPaletteAdapter = new ColorPaletteAdapter(paletteColors, requireContext(), this);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(mColorPaletteAdapter);

        // The adapter is registered with the decoration below so the decoration can consult it
        // when drawing the bordered selector around items.
        SelectorItemDecoration selectorItemDecoration = new SelectorItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.palette_photo_item_offset),
                ContextCompat.getColor(requireContext(), R.color.photo_palette_border_color),
                getResources().getDimensionPixelSize(R.dimen.photo_selector_stroke_width)
        );
        selectorItemDecoration.setSelectorItemDecorationInterface(mColorPaletteAdapter);
        binding.recyclerView.addItemDecoration(selectorItemDecoration);

        // Turning off change animations stops the default cross-fade when an item is rebound after
        // notifyItemChanged; the check guards against animators that are not SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = binding.recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // The listener is the canvas_view view found in the activity. A null lookup casts without
        // error and leaves the listener null, so taps do nothing. A view of another type rethrows
        // with the activity's name in the message.
        try {
            mPaletteFragmentListener = (PaletteFragmentListener) requireActivity().findViewById(R.id.canvas_view);
        } catch (ClassCastException e) {
            throw new ClassCastException(requireActivity().toString() +
                    " must implement PaletteFragmentListener");
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        getLoaderManager().destroyLoader(IntentUtils.REQUEST_CODE_LOADER_ID_PHOTOS);
        super.onDestroy();
    }

    public static BackgroundColorFragment newInstance() {
        return new BackgroundColorFragment();
    }

    @Override
    public void onBackgroundColorSelected(int position) {
        if (mPaletteFragmentListener != null) {
            mPaletteFragmentListener.onBackgroundColorChanged(
                    mColorPaletteAdapter.getItem(position)
            );
        }
    }
}
