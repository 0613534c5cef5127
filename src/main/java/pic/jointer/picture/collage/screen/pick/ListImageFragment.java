/*
 * Shows a passed-in list of images as a four-column grid, flips an image's selected flag on tap,
 * and reports the changed image to the host activity. getInstance stores the list in the arguments
 * bundle under the key list_image, and onCreateView reads it back. The adapter is built only when
 * that list is present. The fragment and its adapter hold the same list instance, so a flag
 * flipped here is what the adapter reads on the next rebind. clearSelection resets all flags and
 * redraws the whole grid.
 */
package pic.jointer.picture.collage.screen.pick;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.common.BaseFragment;
import pic.jointer.picture.collage.model.ImageModel;
import pic.jointer.picture.collage.other.GridItemInsetDecoration;
import pic.jointer.picture.collage.screen.main.MainActivity;

public class ListImageFragment extends BaseFragment implements ListImageRVAdapter.OnItemClickListener {

    private ListImageRVAdapter mListImageRVAdapter;
    private List<ImageModel> listImage;
    @BindView(R.id.rvImages) protected RecyclerView rvImages;

    /**
     * The raw cast to ArrayList throws ClassCastException for any other List type, so callers must
     * pass an ArrayList.
     */
    public static ListImageFragment getInstance(List<ImageModel> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list_image", (ArrayList) list);
        ListImageFragment fragment = new ListImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_list, container, false);
        // Binding fills rvImages, so it must run before the grid setup below.
        setUnBinder(ButterKnife.bind(this, view));
        if (getArguments() != null) {
            listImage = getArguments().getParcelableArrayList("list_image");
        }
        // Without a list, the RecyclerView gets no adapter and mListImageRVAdapter stays null.
        if (listImage != null) {
            rvImages.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // requireNonNull throws if the fragment has no context at this point; the column count
            // passed matches the layout manager's 4.
            rvImages.addItemDecoration(new GridItemInsetDecoration(Objects.requireNonNull(getContext()), 4));
            mListImageRVAdapter = new ListImageRVAdapter(getContext(), listImage);
            mListImageRVAdapter.setItemClickListener(this);

            rvImages.setAdapter(mListImageRVAdapter);
        }
        return view;
    }

    @Override
    public void onItemClick(int position) {
        // Positions come from the holder's getAdapterPosition, which can be -1; such stale values
        // return here before any list access. Clicks only arrive from an adapter that was built
        // with a non-null list.
        if (position < 0 || position >= listImage.size()) return;

        ImageModel image = listImage.get(position);
        // Toggles in place, so a selected image becomes unselected and the reverse, and then only
        // that one cell is redrawn.
        image.setSelected(!image.isSelected());
        mListImageRVAdapter.notifyItemChanged(position);
        // Only these two host types hear about the change; in any other activity the toggle just
        // updates the grid.
        if (getActivity() instanceof PickImageAndLayoutActivity) {
            ((PickImageAndLayoutActivity) getActivity()).onImagePickingChanged(image);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setImage(image);
        }
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
        // Skips when the view was never built with a list; the adapter null check covers the same
        // case.
        if (listImage != null) {
            for (ImageModel image : listImage) {
                image.setSelected(false);
            }
            if (mListImageRVAdapter != null) {
                mListImageRVAdapter.notifyDataSetChanged();
            }
        }
    }
}
