/*
 * Shows a two-level picker: first the province list from ProvinceCityUtil, then, after a province
 * is tapped, that province's cities. Tapping a city packs the province and city names and numeric
 * ids into a Bundle for callback.onProvinceCitySelected, and the title bar's back button calls
 * callback.onBackClick. The mode flag and the chosen province index live in the adapter. The
 * pager's isShowingProvinces, setProvince and refreshList let the host read or flip that flag and
 * then redraw.
 */
package com.yy.yylite.module.profile.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.yylite.R;
import com.yy.yylite.module.profile.provincecity.City;
import com.yy.yylite.module.profile.provincecity.Province;
import com.yy.yylite.module.profile.provincecity.ProvinceCityUtil;

import java.util.List;

/**
 * 省市选择
 */
public class SelectProvinceCityPager extends YYFrameLayout{

    private View rootView;

    /**
     * Only the two-argument (Context, callback) constructor assigns this; the XML-style
     * constructors leave it null.
     */
    private ProvinceSelectCallback callback;
    private ProvinceCityAdapter adapter;

    public SelectProvinceCityPager(Context context, ProvinceSelectCallback callback){
        super(context);
        this.callback = callback;
        initView(context,null);
    }

    public SelectProvinceCityPager(Context context,AttributeSet attrs){
        super(context,attrs);
        initView(context,null);
    }

    public SelectProvinceCityPager(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initView(context,null);
    }

    private void initView(final Context context,Bundle data){
        // Passing this as parent attaches the inflated layout to the pager, so findViewById on the
        // pager finds the list and the title bar.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_select_province_city, this);

        ListView listView = (ListView)findViewById(R.id.lv_province);
        // The province list is fetched once here; the adapter keeps that same list for every later
        // count, item and click.
        adapter = new ProvinceCityAdapter(getContext(), ProvinceCityUtil.instance().getProvinces());
        listView.setAdapter(adapter);

        SimpleTitleBar titleBar = (SimpleTitleBar)(findViewById(R.id.title_bar));
        titleBar.setLeftButton(R.drawable.icon_nav_back, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callback.onBackClick();
            }
        });
        titleBar.setTitlte("选择所在地");
    }

    public boolean isShowingProvinces(){
        return adapter.showingProvinces;
    }

    /**
     * Only flips the mode flag and keeps the selected province index; nothing redraws until
     * refreshList is called.
     */
    public void setProvince(boolean isShow){
        adapter.showingProvinces = isShow;
    }

    public void refreshList(){
        adapter.notifyDataSetChanged();
    }


    private class ProvinceCityAdapter extends BaseAdapter {

        private Context context;
        private List<Province> provinces;

        /**
         * True lists provinces; false lists the cities of provinces[selectedProvinceIndex].
         */
        public boolean showingProvinces = true;
        private int selectedProvinceIndex = 0;

        ProvinceCityAdapter(Context context, List<Province> provinces) {
            this.context = context;
            this.provinces = provinces;
        }

        @Override
        public int getCount() {
            // In province mode the count is the province total; in city mode it is the selected
            // province's city total, e.g. a province with 11 cities gives 11 rows.
            int ret;
            if(showingProvinces){
                ret =  provinces.size();
            }else{
                ret = provinces.get(selectedProvinceIndex).getCityList().size();
            }

            return ret;
        }

        @Override
        public Object getItem(int i) {
            // Returns a name String in both modes, which getView uses directly as the row label.
            Object ret = null;
            if(showingProvinces){
                ret = provinces.get(i).getName();
            }else{
                ret = provinces.get(selectedProvinceIndex).getCityList().get(i).getName();
            }
            return ret;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Uses the adapter's context when set, otherwise the parent's; with neither, no row
            // can be built and null is returned.
            LayoutInflater layoutInflater = context == null ? (viewGroup == null ? null : LayoutInflater.from(viewGroup.getContext())) : LayoutInflater.from(context);
            if (layoutInflater == null) {
                return null;
            }
            ViewHolder vh = null;
            // Recycled rows keep their ViewHolder in the view tag, so lookups happen only when a
            // row is first inflated.
            if (view == null) {
                vh = new ViewHolder();
                view = layoutInflater.inflate(R.layout.layout_select_province_city_item, null);
                vh.nameView = (TextView) view.findViewById(R.id.item_name);
                vh.iconView = view.findViewById(R.id.item_icon);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            // The icon shows only for provinces; INVISIBLE rather than GONE keeps its space, so
            // city names stay aligned.
            vh.iconView.setVisibility(showingProvinces ? View.VISIBLE:View.INVISIBLE);
            vh.nameView.setText(getItem(position).toString());

            // The listener is set again on every bind so the captured position matches the row's
            // current item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(showingProvinces){
                        // The first tap switches to city mode for the tapped province and redraws
                        // the same list with its cities.
                        showingProvinces = false;
                        selectedProvinceIndex = position;
                        notifyDataSetChanged();
                    }else{
                        Bundle data = new Bundle();
                        // If the indices are out of range, the Bundle stays empty but is still
                        // passed to the callback.
                        if (selectedProvinceIndex < provinces.size() && position <  provinces.get(selectedProvinceIndex).getCityList().size()) {
                            data.putString("selected_province_str", provinces.get(selectedProvinceIndex).getName());
                            // Ids are stored as strings and parsed here; a non-numeric id throws
                            // NumberFormatException inside the click.
                            data.putInt("selected_province_int", Integer.parseInt(provinces.get(selectedProvinceIndex).getId()));
                            data.putString("selected_city_str", provinces.get(selectedProvinceIndex).getCityList().get(position).getName());
                            data.putInt("selected_city_int", Integer.parseInt(provinces.get(selectedProvinceIndex).getCityList().get(position).getId()));
                        }
                        callback.onProvinceCitySelected(data);
                    }
                }
            });
            return view;
        }

        private class ViewHolder {
            TextView nameView;
            View iconView;
        }
    }


}
