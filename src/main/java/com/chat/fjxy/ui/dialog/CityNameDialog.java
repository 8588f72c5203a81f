/*
 * Bottom-sheet picker that lets the user choose a city from a province, city and area hierarchy
 * stored in the province.json asset. onCreate reads the asset into resultString, parses it with
 * Gson into an AddressBean, and wires three vertical lists. A province tap loads that province's
 * cities and clears everything below, and a city tap loads its areas and records the city name.
 * The commit button passes only that city name to the AddressSelectListener and refuses with a
 * toast while no city is chosen.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.ui.adapter.AreaAdapter;
import com.chat.fjxy.ui.adapter.CityAdapter;
import com.chat.fjxy.ui.adapter.ProvinceAdapter;
import com.chat.fjxy.ui.bean.AddressBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CityNameDialog extends Dialog {

    private Context context;
    private RecyclerView province_rv;
    private RecyclerView city_rv;
    private  RecyclerView area_rv;

    private TextView province_name_tv;
    private TextView city_name_tv;
    private TextView area_name_tv;
    private TextView select_address_commit;

    /**
     * Backing lists for the city and area adapters; they start empty and are swapped out through
     * replaceData as the user moves down the hierarchy.
     */
    private List<AddressBean.ProvinceBean.ChildrenBeanX> cityList;
    private List<AddressBean.ProvinceBean.ChildrenBeanX.ChildrenBean> areaList;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private AreaAdapter areaAdapter;
    /**
     * Called by the commit button with the chosen city name; set it before the dialog can be
     * committed.
     */
    private AddressSelectListener addressSelectListener;

    public void setAddressSelectListener(AddressSelectListener addressSelectListener){
        this.addressSelectListener=addressSelectListener;
    }


    private JSONArray jsonArray;
    /**
     * The whole asset text, joined line by line. readLine drops the line breaks, which JSON treats
     * only as whitespace, so parsing is unaffected. It stays null if the read fails.
     */
    private String resultString;

    /**
     * Empty means no city is chosen: commit refuses while it is empty, and a province tap resets
     * it.
     */
    private String cityName="";

    public CityNameDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    /**
     * This constructor and the one-argument one store the context, which onCreate needs to read
     * assets and build the layout managers.
     */
    public CityNameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    /**
     * Unlike the other two constructors, this one leaves context null, although onCreate relies on
     * it.
     */
    protected CityNameDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_city_name);
        province_rv=(RecyclerView)findViewById(R.id.province_rv);
        city_rv=(RecyclerView)findViewById(R.id.city_rv);
        area_rv=(RecyclerView)findViewById(R.id.area_rv);
        province_name_tv=(TextView)findViewById(R.id.province_name_tv);
        city_name_tv=(TextView)findViewById(R.id.city_name_tv);
        area_name_tv=(TextView)findViewById(R.id.area_name_tv);
        select_address_commit=(TextView)findViewById(R.id.select_address_commit);

        // The breadcrumb labels start hidden and appear as each level is chosen.
        province_name_tv.setVisibility(View.GONE);
        city_name_tv.setVisibility(View.GONE);
        area_name_tv.setVisibility(View.GONE);

        select_address_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commit needs a city; a province alone is not enough, because only the city tap
                // sets cityName.
                if (TextUtils.isEmpty(cityName)){
                    ToastUtils.show("请选择城市");
                    return;
                }
                addressSelectListener.result(cityName);
                dismiss();
            }
        });

        // This must run before the Gson parse below, which reads resultString.
        readTextFromSDcard();//读取province.json字符串
        province_rv.setLayoutManager(new LinearLayoutManager(context));
        Gson gson = new Gson();
        // The province click handler captures addressBean and indexes getProvince() by the tapped
        // row.
        AddressBean addressBean =gson.fromJson(resultString, AddressBean.class);
        provinceAdapter=new ProvinceAdapter(R.layout.item_address,addressBean.getProvince());
        provinceAdapter.openLoadAnimation();
        province_rv.setAdapter(provinceAdapter);

        cityList=new ArrayList<>();
        city_rv.setLayoutManager(new LinearLayoutManager(context));
        cityAdapter=new CityAdapter(R.layout.item_address,cityList);
        cityAdapter.openLoadAnimation();
        city_rv.setAdapter(cityAdapter);
        areaList=new ArrayList<>();
        area_rv.setLayoutManager(new LinearLayoutManager(context));
        areaAdapter=new AreaAdapter(R.layout.item_address,areaList);
        areaAdapter.openLoadAnimation();
        area_rv.setAdapter(areaAdapter);

        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Loads the tapped province's cities, marks its row and shows its name in the
                // first breadcrumb.
                cityAdapter.replaceData(addressBean.getProvince().get(position).getChildren());
                provinceAdapter.setmPosition(position);
                province_name_tv.setVisibility(View.VISIBLE);
                province_name_tv.setText(addressBean.getProvince().get(position).getName());

                // Resets the levels below: both lower adapter positions go to -1, a value no row
                // has, setNewData(null) empties the area list, and the city and area labels are
                // hidden.
                cityAdapter.setmPosition(-1);
                areaAdapter.setNewData(null);
                areaAdapter.setmPosition(-1);
                area_name_tv.setVisibility(View.GONE);
                city_name_tv.setVisibility(View.GONE);

                // Picking province A then city X sets cityName to X. Picking province B clears it,
                // so commit shows a toast until a city in B is chosen.
                cityName="";
            }
        });

        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the city adapter's current data, which is the list the last province
                // tap supplied, so the position matches the visible row.
                areaAdapter.replaceData(cityAdapter.getData().get(position).getChildren());
                cityAdapter.setmPosition(position);

                city_name_tv.setVisibility(View.VISIBLE);
                city_name_tv.setText(cityAdapter.getData().get(position).getName());

                // Only the city's name is recorded; the area list has no click handler in this
                // class, so area taps never change what commit reports.
                cityName=cityAdapter.getData().get(position).getName();


                area_name_tv.setVisibility(View.GONE);
                // Clears any area highlight left from the previous city, since the area list was
                // just replaced.
                areaAdapter.setmPosition(-1);
            }
        });

        Window window = getWindow();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.DialogAnimations);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

    }



    public interface AddressSelectListener{
        void result(String cityName);
    }


    /**
     * Reads the province.json asset as UTF-8 into resultString. Either exception is printed and
     * swallowed, leaving resultString unchanged (null on first use).
     */
    private void readTextFromSDcard() {//从assets中读取province.json
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(
                    context.getAssets().open("province.json"), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line="";
            StringBuilder builder=new StringBuilder();
            while((line = bufReader.readLine()) != null){
                builder.append(line);
            }
            inputStreamReader.close();
            bufReader.close();
            resultString = builder.toString();
            Log.i("TAG",builder.toString());


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }




}
