/*
 * Builds list rows for a subclass that names a layout for each position. getView inflates that
 * layout, asks viewholderCreate for a holder, stores the layout id in the holder and tags the view
 * with it, then calls viewholderUpdate to fill the row. A recycled view is kept only when its tag
 * holds a holder whose recorded id equals the layout id for the position.
 */
package af1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/* -------------------------------------------------------------------------------------------- */
public class Af1Adapterbase1 extends BaseAdapter {
	/* ---------------------------------------------------------------------------------------- */
	static protected class ViewholderBase {
		/**
		 * Value a holder carries until getView records the layout it was created for.
		 */
		static final int AtridNull = -1;

		private int mAdapttypeResid = AtridNull;

		public int getAdapttypeResid() {
			return mAdapttypeResid;
		}
	}

	/* ---------------------------------------------------------------------------------------- */

	private Context mContext = null;

	public Af1Adapterbase1(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return -1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	/* ---------------------------------------------------------------------------------------- */
	// Overridable.

	public int getAdapttypeResid(int position) {
		// getView passes this result straight to inflate, so subclasses return a layout resource
		// id for each position.
		return -1;
	}

	// for override
	protected void viewholderUpdate(ViewholderBase objViewholder, int position, View convertView,
			ViewGroup parent) {
	}

	// for override
	protected Af1Adapterbase1.ViewholderBase viewholderCreate(int adtResid, View convertView) {
		return null;
	}

    /* ---------------------------------------------------------------------------------------- */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

        boolean bCvCreate = false, bVhCreate = false;
        ViewholderBase vhb = null;
        int arid = getAdapttypeResid(position);

        // Reuse the recycled view only when its holder was built for the same layout.
        if (convertView == null) {
            bCvCreate = true;
            bVhCreate = true;
        } else {
            vhb = (ViewholderBase) convertView.getTag();

            if (vhb == null) {
                bCvCreate = true;
                bVhCreate = true;
            } else if (vhb.mAdapttypeResid != arid) {
                bCvCreate = true;
                bVhCreate = true;
            }
        }

        if (bCvCreate) {
            // Inflating with a null root gives a view that is not attached to any parent.
            convertView = inflater.inflate(arid, null);
        }

        if (bVhCreate) {
            vhb = viewholderCreate(arid, convertView);
            // Recording the id here is what lets a later call reuse this view for rows of the same
            // layout.
            vhb.mAdapttypeResid = arid;

            convertView.setTag(vhb);
        }

        // Runs for new and recycled views alike, so the subclass sets all row content here.
        viewholderUpdate(vhb, position, convertView, parent);

		return convertView;
	}

}
