/*
 * Keyword search for places, started by MapActivity for a result. Each edit of the input sends a
 * new async POI query, centred on the location that MapActivity cached as JSON and scoped to its
 * city, or unscoped if none could be read. Only the answer to the latest query fills the list.
 * Tapping an entry returns it under "searchInfo" with RESULT_OK.
 */
package com.vallenix.jiayuan.ui.common.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.ui.common.map.adapter.SearchResultAdapter;
import com.vallenix.jiayuan.ui.common.map.util.LocationCache;
import com.vallenix.jiayuan.ui.common.map.util.OnPoiClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索数据
 *
 */
public class SearchActivity extends AppCompatActivity {
    private ImageView backButton;
    private EditText searchInput;
    private RecyclerView recyclerView;
    private List<PoiItem> poiItems;
    private SearchResultAdapter resultAdapter;
    private View.OnClickListener clickListener;
    private OnPoiClickListener itemClickListener;
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private PoiSearch.OnPoiSearchListener poiSearchListener;
    /**
     * Stays null until onResume reads the cache. onResume stops reading once it is set.
     */
    public AMapLocation location;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search);
        initViews();
        initRecycler();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate, so gson from initRecycler already exists. A missing or unparsable
        // cache leaves location null, and searches then go out with no city and no bound.
        if (null == location) {
            String locationInfo = LocationCache.getString(this, "locationInfo");
            if (!TextUtils.isEmpty(locationInfo)) {
                try {
                    location = gson.fromJson(locationInfo, AMapLocation.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != poiSearch) {
            poiSearch = null;
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        searchInput = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.recyclerview);
    }

    /**
     * 初始化rcv
     */

    private void initRecycler() {
        poiItems = new ArrayList<>();
        resultAdapter = new SearchResultAdapter(this, poiItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(resultAdapter);
        gson = new Gson();
    }

    /**
     * 初始化等监听
     */
    private void initListeners() {
        //点击事件
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                }
            }
        };
        backButton.setOnClickListener(clickListener);

        //搜索事件
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != s) {
                    // Clearing the text empties the results without sending a request, and a
                    // late answer to the last one no longer matches.
                    if (s.length() == 0) {
                        poiQuery = null;
                        poiItems.clear();
                        resultAdapter.setItems(poiItems, "");
                    } else {
                        //有当前位置信息
                        if (null != location) {
                            // Every edit sends a request. searchPoi replaces poiQuery, so earlier
                            // answers fail the equality check in the search callback.
                            searchPoi(s.toString(), location.getCity(), new LatLonPoint(location.getLatitude(), location.getLongitude()));
                        } else {
                            // Without a location, the search has an empty city and no bound.
                            searchPoi(s.toString(), "", null);
                        }
                    }
                }
            }
        });
        //点击回调
        itemClickListener = new OnPoiClickListener() {
            @Override
            public void onPoiClick(int position) {
                // The item goes back to MapActivity.onActivityResult, which reads the "searchInfo"
                // extra.
                PoiItem selectedPoi = poiItems.get(position);
                if (null != selectedPoi) {
                    Intent intent = new Intent();
                    intent.putExtra("searchInfo", selectedPoi);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        };
        resultAdapter.setOnPoiClickListener(itemClickListener);
        //搜索回调
        poiSearchListener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (rCode == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        //只处理当前查询的结果
                        if (poiResult.getQuery().equals(poiQuery)) {
                            if (poiItems != null) {
                                poiItems.clear();
                            }
                            poiItems.addAll(poiResult.getPois());
                            if (resultAdapter != null) {
                                // The trimmed input text is passed to the adapter along with the
                                // items.
                                resultAdapter.setItems(poiItems, searchInput.getText().toString().trim());
                                recyclerView.smoothScrollToPosition(0);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        };
    }

    /**
     * 发起poi地址检索请求
     *
     * @param keyword         关键字
     * @param city            城市
     * @param centerLatLonPoi 中心点
     */
    protected void searchPoi(String keyword, String city, LatLonPoint centerLatLonPoi) {
        // Always asks for page 0 with up to 20 items. This activity never requests later pages.
        poiQuery = new PoiSearch.Query(keyword, "", city);
        //第一个参数为关键字，第二个参数为POI类型，第三个参数为城市
        //设置每页最多返回多少条poiItem
        poiQuery.setPageSize(20);
        //设置查询页码
        poiQuery.setPageNum(0);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        //设置搜索中心点
        if (null != centerLatLonPoi) {
            // Limits the search to 10000 metres around the cached location.
            poiSearch.setBound(new PoiSearch.SearchBound(centerLatLonPoi, 10000, true));
        }
        poiSearch.searchPOIAsyn();
    }
}
