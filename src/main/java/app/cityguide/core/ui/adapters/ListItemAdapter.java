/*
 * A RecyclerView adapter shared by the list screens. It inflates one row per item and binds a
 * ListItem's title, a description chosen by the item's concrete type and an optional picture.
 * Picasso loads that picture from the local copy of its URL. Row clicks go to one listener.
 * Subclasses only fix the item and listener types. The list can be swapped at any time through
 * updateData, which redraws every row.
 */
package app.cityguide.core.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cityguide.core.interfaces.listeners.OnClickRecyclerViewListener;
import app.shared.utils.AppUtils;
import city.guide.app.interfaces.data.ListItem;
import city.guide.app.models.EatItem;
import city.guide.app.models.FoodItem;
import city.guide.app.models.Sight;

import com.rennoria.eurovision_2017kievcityguide.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Base of the list adapters: one R.layout.item_list row per ListItem (title, short description,
 * picture); a click on a row goes to the listener.
 */
public class ListItemAdapter extends RecyclerView.Adapter<ListItemAdapter.ViewHolder> {

    /**
     * Held by reference and may be null, which getItemCount reports as empty. Every element must
     * implement ListItem, or binding throws.
     */
    public ArrayList<?> items;
    public final OnClickRecyclerViewListener listener;

    public ListItemAdapter(ArrayList<?> items, OnClickRecyclerViewListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void updateData(ArrayList<?> items) {
        this.items = items;
        // Every visible row is rebound, because no per-item diff is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Object item = items.get(position);
        // An element that is not a ListItem makes this cast throw ClassCastException.
        ListItem listItem = (ListItem) item;
        holder.title.setText(listItem.getTitle());
        String description = getDescription(item);
        holder.description.setText(description);
        // A null or empty description hides the line so no blank gap stays in the row. An item of
        // none of the three types in getDescription always hides it.
        holder.description.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
        String imageUrl = listItem.getImageUrl();
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.get().load(AppUtils.getLocalImageUrl(imageUrl)).into(holder.picture);
        } else {
            // Rows are recycled, so a pending load is cancelled and the image cleared; otherwise
            // an earlier item's picture could show in this row.
            Picasso.get().cancelRequest(holder.picture);
            holder.picture.setImageDrawable(null);
        }
        // The listener is reset on every bind, so it always captures the item now at this
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return items == null ? 0 : items.size();
    }

    /**
     * The second line of a row: a sight's short description, an eatery's or a food's description.
     */
    private static String getDescription(Object item) {
        // Any type not listed here gives null, which onBindViewHolder treats as having no
        // description.
        if (item instanceof Sight) {
            return ((Sight) item).shortDescription;
        } else if (item instanceof EatItem) {
            return ((EatItem) item).getDescription();
        } else if (item instanceof FoodItem) {
            return ((FoodItem) item).getDescription();
        }
        return null;
    }

    /**
     * Views of one R.layout.item_list row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView picture;
        public final TextView title;
        public final TextView description;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The ids must exist in R.layout.item_list; otherwise findViewById returns null and
            // binding throws NullPointerException.
            picture = itemView.findViewById(R.id.image_view_item_picture);
            title = itemView.findViewById(R.id.text_view_item_title);
            description = itemView.findViewById(R.id.text_view_item_description);
        }
    }
}
