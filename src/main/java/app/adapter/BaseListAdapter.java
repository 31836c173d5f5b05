/*
 * Single-view-type RecyclerView adapter: subclasses name the layout to inflate and fill each row
 * in bindItem, while this class creates a BaseViewHolder per row and hands it the item at that
 * position from the shared items list. Holders cache child views by id.
 */
package app.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract int getLayoutResId();

    public abstract void bindItem(BaseViewHolder holder, T item, int position);

    public List<T> items = null;

    public List<T> getDataSet() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound before setItems.
        return items == null ? 0 : items.size();
    }

    public static final class BaseViewHolder extends RecyclerView.ViewHolder {
        public static final int TYPE_DEFAULT = 0;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /** Finds a view by id, caching the result. */
        @SuppressWarnings("unchecked")
        public final <T extends View> T getView(int id) {
            SparseArray<View> views = this.views;
            View result = views.get(id);
            // A null lookup is stored but still reads as a miss, so ids absent from the row are
            // searched again on each call.
            if (result == null) {
                result = rootView.findViewById(id);
                views.put(id, result);
            }
            return (T) result;
        }

        public SparseArray<View> views;
        public View rootView;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        BaseViewHolder holder = new BaseViewHolder(itemView);
        // getView depends on both of these fields being set here.
        holder.rootView = itemView;
        holder.views = new SparseArray<>();
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, items.get(position), position);
    }

    public void setItems(List<T> items) {
        this.items = items;
        // The list is kept by reference and every row is rebound, since no changed range is known.
        notifyDataSetChanged();
    }
}
