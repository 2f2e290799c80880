/*
 * Lets the user pick a place on an AMap map and returns it as a PoiItem. Startup takes one
 * location fix, caches it as JSON for SearchActivity, centres the camera there and lists nearby
 * POIs from a search with no keyword. Dragging the map reverse-geocodes the new centre and
 * rebuilds the list. List taps, search picks and the location button also move the camera, but
 * they clear cameraUserMoved first so that move is not geocoded. poiItems is shared by the adapter
 * and both async callbacks, and the send button returns the adapter's selected entry under "poi".
 */
package com.vallenix.jiayuan.ui.common.map;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.ui.common.map.adapter.PoiAdapter;
import com.vallenix.jiayuan.ui.common.map.util.LocationCache;
import com.vallenix.jiayuan.ui.common.map.util.OnPoiClickListener;
import com.vallenix.jiayuan.ui.common.map.util.PoiItemConverter;
import com.google.gson.Gson;
import com.syrerix.tools.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图数据
 *
 */
public class MapActivity extends AppCompatActivity {
    private MapView mapView;
    private ImageView backButton;
    private ImageView searchButton;
    private ImageView locationButton;
    private ImageView centerLocationButton;
    private Button sendButton;
    private AMap aMap;
    private UiSettings uiSettings;
    private RecyclerView recyclerView;
    /**
     * The same list instance is handed to PoiAdapter in initMap. The callbacks clear and refill it
     * in place, then call setItems.
     */
    private List<PoiItem> poiItems;
    private PoiAdapter poiAdapter;
    private View.OnClickListener clickListener;
    /**
     * Holds the place built from the current fix, a reverse-geocode result or a search pick. It is
     * put first whenever a list is rebuilt from page 0.
     */
    private PoiItem selectedPoi;
    /**
     * Bounces centerLocationButton after each finished user drag. It is built in initMap.
     */
    private ObjectAnimator bounceAnimator;
    /**
     * 标示用户手动移动
     */
    private boolean cameraUserMoved = false;
    /**
     * 缩放级别
     */
    private float zoomLevel = 14;
    /**
     * <h1>高德定位客户端</h1>
     */
    private AMapLocationClient locationClient = null;
    /**
     * <h1>高德定位配置</h1>
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * <h1>用户当前所在位置</h1>
     */
    private AMapLocation currentLocation;
    /**
     * <h1>用户当前位置marker</h1>
     */
    private Marker locationMarker;
    /**
     * <h1>选中位置marker</h1>
     */
    private Marker centerMarker;
    /**
     * <h1>点击位置marker</h1>
     */
    private Marker selectedMarker;
    /**
     * poi查询
     */
    private PoiSearch.Query poiQuery;
    /**
     * poi搜索
     */
    private PoiSearch poiSearch;
    /**
     * poi搜索回调
     */
    private PoiSearchListener poiSearchListener;
    /**
     * 搜索分页
     */
    private int currentPage;

    /**
     * 搜索结果总页数
     */
    private int pageCount;
    /**
     * 逆地理编码监听
     */
    private GeocodeSearch.OnGeocodeSearchListener geocodeListener;
    /**
     * 定位监听
     */
    private AMapLocationListener locationListener;
    private Gson gson;
    /**
     * Request code for SearchActivity. onActivityResult handles only results that come back with
     * this code.
     */
    private static final int REQUEST_CODE_SEARCH = 1001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // The order matters: initListeners uses aMap and poiAdapter, which initMap creates.
        // startLocation registers locationListener, which exists only after initListeners has run.
        initViews();
        initMap(savedInstanceState);
        initListeners();
        startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs each lifecycle call forwarded from the activity.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted here, as long as data came back for REQUEST_CODE_SEARCH.
        if (null != data && REQUEST_CODE_SEARCH == requestCode) {
            try {
                selectedPoi = data.getParcelableExtra("searchInfo");
                if (null != selectedPoi) {
                    // Cleared before moving the camera so the next onCameraChangeFinish call only
                    // re-arms the flag. Otherwise it would reverse-geocode and replace the list
                    // that searchPoi is about to fill.
                    cameraUserMoved = false;
                    // The search is centred on the picked place but scoped to the city of the last
                    // fix, or to no city before any fix. selectedPoi goes first when the results
                    // rebuild the list.
                    searchPoi(true, "", null != currentLocation ? currentLocation.getCity() : "", selectedPoi.getLatLonPoint());
                    moveCamera(selectedPoi.getLatLonPoint().getLatitude(), selectedPoi.getLatLonPoint().getLongitude());
                }
            } catch (Exception e) {
                e.printStackTrace();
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
        // Stops the location client before the map is destroyed. The client itself is released
        // last.
        stopLocation();
        mapView.onDestroy();
        if (null != poiSearch) {
            poiSearch = null;
        }
        if (null != gson) {
            gson = null;
        }
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    /**
     * 初始化view
     */
    private void initViews() {
        mapView = findViewById(R.id.map);
        backButton = findViewById(R.id.iv_back);
        searchButton = findViewById(R.id.iv_search);
        locationButton = findViewById(R.id.iv_location);
        centerLocationButton = findViewById(R.id.iv_center_location);
        sendButton = findViewById(R.id.bt_send);
        recyclerView = findViewById(R.id.recyclerview);
    }

    /**
     * 初始化view监听
     */
    private void initListeners() {
        //相机视图监听，处理逻辑
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Until the first fix arrives, a finished move only arms the flag below and never
                // geocodes.
                if (null != currentLocation && null != cameraPosition) {
                    //视图静止，执行逻辑
                    if (cameraUserMoved) {
                        // A drag leaves the current location, so the button goes back to its black
                        // icon. The zoom is kept so that later calls to moveCamera use the same
                        // level.
                        locationButton.setImageResource(R.drawable.location_gps_black);
                        zoomLevel = cameraPosition.zoom;
                        // The red pin is hidden because the list will now follow the map centre,
                        // not a tapped item.
                        if (null != centerMarker) {
                            centerMarker.setVisible(false);
                        }
                        //地址反编
                        reverseGeocode(cameraPosition.target.latitude, cameraPosition.target.longitude);
                        startBounceAnimation();

                    }
                }
                // Re-arms the flag after a programmatic move, so the next finished move counts as
                // the user's. Example: a list tap clears the flag; the animation finishes and only
                // sets it; a later drag then geocodes.
                if (!cameraUserMoved) {
                    cameraUserMoved = true;
                }

            }
        });
        //地图事件，标记用户手动移动
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on the map counts as user interaction even when the camera does not move.
                cameraUserMoved = true;
            }
        });

        //poi搜索回调
        poiSearchListener = new PoiSearchListener();
        //地址反编回调
        geocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // 1000 is the success code, the same value the POI search callbacks check.
                if (rCode == 1000) {
                    if (null != regeocodeResult) {
                        // The address itself becomes selectedPoi and is inserted ahead of the
                        // nearby POIs. When the conversion returns non-null, entry 0 is the point
                        // the map was dragged to.
                        selectedPoi = PoiItemConverter.fromRegeocodeResult(regeocodeResult);
                        if (poiItems != null) {
                            poiItems.clear();
                        }
                        poiItems.addAll(regeocodeResult.getRegeocodeAddress().getPois());
                        if (selectedPoi != null) {
                            poiItems.add(0, selectedPoi);
                        }
                        poiAdapter.setItems(poiItems);
                        recyclerView.smoothScrollToPosition(0);
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            }
        };
        //定位回调
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    try {
                        // Stopping on the first non-null callback ends each startLocation run
                        // after one report, even though createLocationOption asks for a report
                        // every 2000 ms.
                        stopLocation();
                        // Only a zero error code stores the fix. Otherwise currentLocation keeps
                        // its previous value and the error is only logged.
                        if (aMapLocation.getErrorCode() == 0) {
                            currentLocation = aMapLocation;
                            //缓存定位结果，供搜索页使用
                            LocationCache.putString(MapActivity.this, "locationInfo", gson.toJson(currentLocation));
                            // showCurrentLocation depends on currentLocation, which was set just
                            // above.
                            showCurrentLocation();
                        } else {
                            //定位失败，输出错误码和错误信息
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + aMapLocation.getErrorCode() + ", errInfo:"
                                    + aMapLocation.getErrorInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        //rcv点击
        poiAdapter.setOnPoiClickListener(new OnPoiClickListener() {
            @Override
            public void onPoiClick(int position) {
                try {
                    // Cleared so the camera move to the tapped item does not reverse-geocode and
                    // replace the list the user is choosing from.
                    cameraUserMoved = false;
                    locationButton.setImageResource(R.drawable.location_gps_black);
                    moveCamera(poiItems.get(position).getLatLonPoint().getLatitude(),
                            poiItems.get(position).getLatLonPoint().getLongitude());
                    // The red pin marks the tapped item. The next user drag or the location button
                    // hides it again.
                    showCenterMarker(poiItems.get(position).getLatLonPoint().getLatitude(),
                            poiItems.get(position).getLatLonPoint().getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //列表滑到底部，加载下一页
        recyclerView.addOnScrollListener(new EndlessScrollListener(new EndlessScrollListener.LoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView rv) {
                if (null != poiQuery && null != poiSearch) {
                    // Repeats the last query with the same keyword, city and bound centre. With
                    // fromFirstPage false, searchPoi advances one page and the listener appends
                    // the results.
                    PoiSearch.SearchBound bound = poiSearch.getBound();
                    searchPoi(false, poiQuery.getQueryString(), poiQuery.getCity(), null == bound ? null : bound.getCenter());
                }
            }
        }));
        //button点击
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.iv_search:
                        startActivityForResult(new Intent(MapActivity.this, SearchActivity.class), REQUEST_CODE_SEARCH);
                        break;
                    case R.id.bt_send:
                        // Nothing happens when the list is empty.
                        if (poiItems != null && poiItems.size() > 0 && poiAdapter != null) {
                            // The adapter's selection is clamped into the list. Example: with 5
                            // items, -1 becomes 0 and 7 becomes 4.
                            int index = poiAdapter.getSelectedPosition();
                            if (index < 0) {
                                index = 0;
                            } else if (index >= poiItems.size()) {
                                index = poiItems.size() - 1;
                            }
                            PoiItem selectedInfo = poiItems.get(index);
                            Intent backInfo = new Intent();
                            backInfo.putExtra("poi", selectedInfo);
                            setResult(RESULT_OK, backInfo);
                            finish();
                        }

                        break;
                    case R.id.iv_location:
                        //切换定位按钮图标
                        locationButton.setImageResource(R.drawable.location_gps_green);
                        //隐藏红色大头针
                        if (null != centerMarker) {
                            centerMarker.setVisible(false);
                        }
                        //移动到当前位置
                        //如果当前没有定位数据就重新走定位，有了就直接路由到当前位置
                        if (null == currentLocation) {
                            // Without a fix, a new location run starts, and its callback later
                            // calls showCurrentLocation. With a fix, the stored one is reused and
                            // no new run starts.
                            startLocation();
                        } else {
                            showCurrentLocation();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        backButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        locationButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
    }

    /**
     * 初始化地图
     *
     * @param savedInstanceState
     */
    private void initMap(Bundle savedInstanceState) {
        // MapView must receive onCreate with the saved state before getMap is called.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        //getUIsettings
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        aMap.setMyLocationEnabled(false);
        //初始化数据
        poiItems = new ArrayList<>();
        // The adapter receives this same list instance, which the callbacks later clear and
        // refill.
        poiAdapter = new PoiAdapter(this, poiItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(poiAdapter);
        gson = new Gson();
        //centermaker动画
        bounceAnimator = ObjectAnimator.ofFloat(centerLocationButton, "translationY", 0, -80, 0);
        bounceAnimator.setDuration(800);
    }

    /**
     * 初始化定位
     */
    private void initLocationClient() {
        // The client is built only once. Later calls reuse it and keep the option built on the
        // first call, which replaces the default assigned at the field.
        if (null == locationClient) {
            locationClient = new AMapLocationClient(this.getApplicationContext());
            locationOption = createLocationOption();
            //设置定位回调监听
            locationClient.setLocationListener(locationListener);
        }
    }

    /**
     * 创建定位参数
     */
    private AMapLocationClientOption createLocationOption() {
        // setLocationProtocol below is static, so the HTTP protocol applies to every AMap location
        // client in the process, not only to this option.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        /**
         * 设置定位模式为高精度模式
         */
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // Asks for high-accuracy fixes every 2000 ms, with a 30 s HTTP timeout, Wi-Fi scanning and
        // caching enabled. setNeedAddress(true) requests address data with each fix; getCity is
        // read from the fix for the POI searches.
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(2000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        /**
         * 设置定位协议为HTTP
         */
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setLocationCacheEnable(true);
        return mOption;
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Can be called again: initLocationClient creates the client only on the first call, and
        // the option is re-applied before each start.
        initLocationClient();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (null != locationClient) {
            // 停止定位
            locationClient.stopLocation();
        }
    }

    /**
     * 显示坐标点信息
     */
    private void showCurrentLocation() {
        // Requires currentLocation to be non-null. Clearing the flag stops the camera animation
        // from being geocoded. The first list entry becomes the fix itself, followed by nearby
        // POIs from a search with no keyword, scoped to the fix's city.
        cameraUserMoved = false;
        selectedPoi = PoiItemConverter.fromLocation(currentLocation);
        searchPoi(true, "", currentLocation.getCity(), new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude()));
        moveCamera(currentLocation.getLatitude(), currentLocation.getLongitude());
        showLocationMarker(currentLocation.getLatitude(), currentLocation.getLongitude());
    }

    /**
     * 制作动画
     */
    private void startBounceAnimation() {
        // Skipping while the animation runs keeps rapid drags from restarting the bounce midway.
        if (null == bounceAnimator || bounceAnimator.isRunning()) {
            return;
        }
        bounceAnimator.start();
    }

    /**
     * 地图移动到指点位置
     *
     * @param latitude
     * @param longitude
     */
    private void moveCamera(double latitude, double longitude) {
        if (null == aMap) {
            return;
        }
        // Uses zoomLevel, which starts at 14 and follows the zoom of the last user drag.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoomLevel));
    }

    /**
     * 显示位置指针
     *
     * @param latitude
     * @param longitude
     */
    private void showTargetMarker(double latitude, double longitude) {
        // The marker is created once and only moved on later calls.
        if (null == selectedMarker) {
            selectedMarker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), android.R.color.transparent)))
                    .draggable(true));
        }
        selectedMarker.setPosition(new LatLng(latitude, longitude));
        aMap.runOnDrawFrame();
    }

    /**
     * 显示用户位置指针
     *
     * @param latitude
     * @param longitude
     */

    private void showLocationMarker(double latitude, double longitude) {
        // Same create-once pattern: the blue marker is added on the first fix and only
        // repositioned after that.
        if (null == locationMarker) {
            locationMarker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location_blue)))
                    .draggable(true));
        }
        locationMarker.setPosition(new LatLng(latitude, longitude));
        aMap.runOnDrawFrame();
    }

    private void showCenterMarker(double latitude, double longitude) {
        if (null == centerMarker) {
            centerMarker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location_red)))
                    .draggable(true));
        }
        centerMarker.setPosition(new LatLng(latitude, longitude));
        // Shows the pin again if a drag or the location button hid it.
        if (!centerMarker.isVisible()) {
            centerMarker.setVisible(true);
        }
        aMap.runOnDrawFrame();
    }

    /**
     * 发起poi地址检索请求
     *
     * @param fromFirstPage   为true时从第一页重新搜索，否则加载下一页
     * @param keyword         关键字
     * @param city            城市
     * @param centerLatLonPoi 中心点
     */
    protected void searchPoi(boolean fromFirstPage, String keyword, String city, LatLonPoint centerLatLonPoi) {
        // A new query object is made on every call. The listener drops any result whose query does
        // not equal this one, so only the latest request can change the list.
        poiQuery = new PoiSearch.Query(keyword, "", city);
        //第一个参数为关键字，第二个参数为POI类型，第三个参数为城市
        //设置每页最多返回多少条poiItem
        poiQuery.setPageSize(30);
        //设置查询页码
        if (fromFirstPage) {
            // currentPage is incremented even when the limit below stops the request. Example:
            // after a result with pageCount 2, calls with fromFirstPage false request pages 1 and 2,
            // then page 3 exceeds the limit and nothing is sent. A call with true resets to page
            // 0, which always passes because 0 > pageCount is false.
            currentPage = 0;
        } else {
            currentPage++;
        }
        if (currentPage > pageCount) {
            return;
        }
        poiQuery.setPageNum(currentPage);
        poiSearch = new PoiSearch(this, poiQuery);
        // The shared listener keeps only the latest flag, which belongs to the only response it
        // will accept.
        poiSearchListener.setFromFirstPage(fromFirstPage);
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        //设置搜索中心点
        if (null != centerLatLonPoi) {
            // Limits the search to 10000 metres around the centre. Without a centre, the query
            // relies on keyword and city alone.
            poiSearch.setBound(new PoiSearch.SearchBound(centerLatLonPoi, 10000, true));
        }
        poiSearch.searchPOIAsyn();
    }

    /**
     * poi检索回调监听
     */
    class PoiSearchListener implements PoiSearch.OnPoiSearchListener {
        private boolean fromFirstPage;

        public void setFromFirstPage(boolean fromFirstPage) {
            this.fromFirstPage = fromFirstPage;
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int rCode) {
            if (rCode == 1000) {
                if (poiResult != null && poiResult.getQuery() != null) {
                    // Answers to queries that have since been replaced fail this check and are
                    // dropped.
                    if (poiResult.getQuery().equals(poiQuery)) {
                        //取得所有数据的页数
                        pageCount = poiResult.getPageCount();
                        // With fromFirstPage true (a search from page 0), the list is rebuilt with
                        // selectedPoi first. Otherwise the page's items go after the existing
                        // ones. Either way this also replaces or extends a list built by reverse
                        // geocoding.
                        if (fromFirstPage && poiItems != null) {
                            poiItems.clear();
                            if (selectedPoi != null) {
                                poiItems.add(0, selectedPoi);
                            }
                        }
                        poiItems.addAll(poiResult.getPois());
                        if (poiAdapter != null) {
                            poiAdapter.setItems(poiItems);
                            // Scrolls back to the top even after a page is appended.
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }

    }

    /**
     * 调用高德地图逆地址编码接口
     *
     * @param latitude  位置纬度
     * @param longitude 位置经度
     */
    private void reverseGeocode(double latitude, double longitude) {
        // A fresh GeocodeSearch is made for every drag, and its result goes to geocodeListener.
        // The 3000 m radius bounds the nearby POIs returned with the address.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 3000, "autonavi"); // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
    }
}
