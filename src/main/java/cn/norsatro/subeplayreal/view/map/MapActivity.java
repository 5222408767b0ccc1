/*
 * Lets the user pick a location on an AMap map and returns its coordinates and address in a sticky
 * EventBus event. Stopping the camera, dropping the marker and tapping a search result all call
 * handleSelectedLocation, which stores latitude and longitude as strings and starts an
 * asynchronous reverse geocode that writes the address into map_tv_address. Typing in the search
 * field starts an asynchronous POI search in the saved city; its results become map markers and a
 * list whose items move the marker and the camera. The "fromWhere" extra decides whether saved
 * preferences seed the screen and which event type the confirm button posts.
 */
package cn.norsatro.subeplayreal.view.map;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.MapSearchAdapter;
import cn.norsatro.subeplayreal.bean.EventBusActivityMap;
import cn.norsatro.subeplayreal.bean.EventBusMessage;
import cn.norsatro.subeplayreal.bean.EventBusReviewMap;
import cn.norsatro.subeplayreal.util.AppLog;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.android.material.textfield.TextInputEditText;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends AppCompatActivity implements AMap.OnMapClickListener, LocationSource, AMapLocationListener, PoiSearch.OnPoiSearchListener {

    /**
     * The intent extra replaces this default in onCreate; the value "1" reads and writes saved
     * preferences, while "2" and any other value only post events.
     */
    private String fromWhere = "1";
    private MapView mapView;
    private AMap aMap;
    /**
     * Strings because they are saved with SPUtils and passed into the events as strings;
     * handleSelectedLocation overwrites them on each selection.
     */
    private String longitude, latitude, nearbyLocation;
    private LinearLayout map_linearlayout_input_search;
    private RecyclerView map_recyclerview_search;
    /**
     * Listener the map passes in through activate; fixes forwarded to it draw the my-location dot;
     * it is null after deactivate.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;

    private final BitmapDescriptor ICON_RED = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
    /**
     * The single draggable selection marker created in init; the camera callback and the
     * result-list clicks move it, so init must run before either can fire.
     */
    private Marker marker;

    private PoiSearch poiSearch;
    /**
     * Markers for the latest search results; each successful search removes them from the map and
     * replaces them, so they do not pile up.
     */
    private final List<Marker> poiMarkers = new ArrayList<>();
    private TextView map_tv_address;

    /**
     * Records the search panel's layout state so expandInput and collapseInput each take effect
     * only once per switch.
     */
    private boolean isExpanded = false;
    private TextInputEditText map_edt_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        fromWhere = getIntent().getStringExtra("fromWhere");
        RelativeLayout map_relativelayout_show = findViewById(R.id.map_relativelayout_show);
        WindowTopTransparent.showStatusBarHeight(map_relativelayout_show, this, this);
        FrameLayout map_framelayout_back = findViewById(R.id.map_framelayout_back);
        map_framelayout_back.setOnClickListener(v -> {
            finish();
        });

        // Only mode "1" loads the previously saved address and coordinates; in other modes these
        // stay null until the user selects a point.
        if (fromWhere.equals("1")) {
            nearbyLocation = String.valueOf(SPUtils.get(this, Config.nearbyLocation, ""));
            longitude = String.valueOf(SPUtils.get(this, Config.longitude, ""));
            latitude = String.valueOf(SPUtils.get(this, Config.latitude, ""));
        }
        map_tv_address = findViewById(R.id.map_tv_address);
        map_tv_address.setText(nearbyLocation);
        FrameLayout map_framelayout_sure = findViewById(R.id.map_framelayout_sure);
        // Sticky posting lets a receiver get the event even if it registers after this activity
        // has finished. Mode "1" saves the values and then posts EventBusMessage, "2" posts
        // EventBusActivityMap, and any other value posts EventBusReviewMap. The address sent is
        // the label's text at the moment of the click, and that text changes only when an
        // asynchronous reverse geocode returns.
        map_framelayout_sure.setOnClickListener(v -> {
            if (fromWhere.equals("1")) {
                SPUtils.put(this, Config.nearbyLocation, map_tv_address.getText().toString());
                SPUtils.put(this, Config.longitude, longitude);
                SPUtils.put(this, Config.latitude, latitude);
                EventBus.getDefault().postSticky(new EventBusMessage(longitude, latitude, map_tv_address.getText().toString()));
                finish();
            } else if (fromWhere.equals("2")) {
                EventBus.getDefault().postSticky(new EventBusActivityMap(longitude, latitude, map_tv_address.getText().toString()));
                finish();
            } else {
                EventBus.getDefault().postSticky(new EventBusReviewMap(longitude, latitude, map_tv_address.getText().toString()));
                finish();
            }
        });

        mapView = findViewById(R.id.map_map);
        // The MapView must receive onCreate with the saved state before init calls getMap on it.
        mapView.onCreate(savedInstanceState);
        // Draggable options that addCenterMarker uses when it first creates its marker.
        markerOption = new MarkerOptions()
                .draggable(true);
        // Runs before the listeners below because the map-click listener needs aMap to exist.
        init();

        map_linearlayout_input_search = findViewById(R.id.map_linearlayout_input_search);
        map_edt_address = findViewById(R.id.map_edt_address);
        map_recyclerview_search = findViewById(R.id.map_recyclerview_search);
        map_edt_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change starts a new search; the city is read from preferences every
                // time and is an empty string if none was saved.
                searchPOI(s.toString(), String.valueOf(SPUtils.get(MapActivity.this, cn.norsatro.subeplayreal.Config.locationCity, "")));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Gaining focus expands the panel; a map tap or a picked result collapses it again.
        map_edt_address.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                expandInput();
            }
        });
        // Registered after init, so it takes the place of the click listener that setUpMap set to
        // this activity.
        aMap.setOnMapClickListener(latLng -> {
            if (isExpanded) {
                collapseInput();
            }
        });
    }

    /**
     * Pins the search panel 350 pixels below the top, stretches it to fill the rest of the screen,
     * shows the result list and asks for the keyboard.
     */
    private void expandInput() {
        if (isExpanded) return;
        isExpanded = true;

        FrameLayout.LayoutParams mapParams = (FrameLayout.LayoutParams) map_linearlayout_input_search.getLayoutParams();
        mapParams.gravity = Gravity.TOP;
        mapParams.topMargin = 350;
        map_linearlayout_input_search.setLayoutParams(mapParams);

        mapParams.height = FrameLayout.LayoutParams.MATCH_PARENT; // 修改为全屏高度
        map_linearlayout_input_search.setLayoutParams(mapParams);
        map_recyclerview_search.setVisibility(View.VISIBLE);

        showKeyboard(map_edt_address); // 确保键盘显示
    }

    /**
     * 收缩输入框
     */
    private void collapseInput() {
        // Reverses expandInput: the panel goes back to the bottom at its content height and the
        // list is hidden.
        if (!isExpanded) return;
        isExpanded = false;

        FrameLayout.LayoutParams mapParams = (FrameLayout.LayoutParams) map_linearlayout_input_search.getLayoutParams();
        mapParams.gravity = Gravity.BOTTOM;
        mapParams.topMargin = 0; // 重置top绑定
        mapParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        map_linearlayout_input_search.setLayoutParams(mapParams);

        map_recyclerview_search.setVisibility(View.GONE);
        hideKeyboard(map_edt_address); // 收起键盘
        // Clearing focus lets the next tap on the field raise a focus change again, which expands
        // the panel once more.
        map_edt_address.clearFocus(); // 清除焦点
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 搜索POI
     *
     * @param cityCode 可以是城市名称或adcode
     */
    private void searchPOI(String query, String cityCode) {
        // Builds a keyword query with an empty category for the given city and asks for page 1
        // with 10 results; each call replaces poiSearch, results arrive in onPoiSearched, and
        // exceptions are only printed.
        try {
            PoiSearch.Query poiQuery = new PoiSearch.Query(query, "", cityCode);
            poiQuery.setPageSize(10);
            poiQuery.setPageNum(1);
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Only result code 1000 with a non-null result counts as success; any other code is only
        // logged and leaves the old markers and list in place.
        if (resultCode == 1000 && poiResult != null) {
            for (Marker poiMarker : poiMarkers) {
                poiMarker.remove();
            }
            poiMarkers.clear();
            // One marker per POI with its title and snippet, so a result of 3 POIs leaves exactly
            // 3 search markers on the map.
            for (int i = 0; i < poiResult.getPois().size(); i++) {
                LatLonPoint latLonPoint = poiResult.getPois().get(i).getLatLonPoint();
                poiMarkers.add(aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()))
                        .title(poiResult.getPois().get(i).getTitle())
                        .snippet(poiResult.getPois().get(i).getSnippet())));
            }

            // A new adapter is made for each result set; its click listener captures this
            // poiResult, so a clicked position indexes into the same list the adapter shows.
            MapSearchAdapter adapter = new MapSearchAdapter(this, poiResult.getPois());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            map_recyclerview_search.setLayoutManager(layoutManager);
            map_recyclerview_search.setAdapter(adapter);
            adapter.setOnItemClickListener(position -> {
                LatLonPoint latLonPoint = poiResult.getPois().get(position).getLatLonPoint();
                LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                // Moves the selection marker, updates the coordinates and address, and centres the
                // camera on the point at zoom level 15.
                marker.setPosition(latLng);
                handleSelectedLocation(latLng);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                if (isExpanded) {
                    collapseInput();
                }
            });
        } else {
            AppLog.e("搜索失败，错误码:^^^^^^^^^^^^^^^^" + resultCode);
        }
    }

    /**
     * 初始化AMap对象
     */
    void init() {
        // The null check makes init take effect once, even if it is called again.
        if (aMap == null) {
            aMap = mapView.getMap();
            // 禁用地图旋转手势
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            // zoomBy changes the zoom relative to the current level rather than setting an
            // absolute level.
            aMap.moveCamera(CameraUpdateFactory.zoomBy(6));
            setUpMap();
            marker = aMap.addMarker(new MarkerOptions());
            marker.setTitle("拖动地图移动我");
            marker.setDraggable(true);

            // 添加镜头移动监听器
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // 当地图始移动时调用
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // 当地图停止移动时调用
                    // 获取地图中心点的位置
                    LatLng centerLatLng = cameraPosition.target;
                    marker.setPosition(centerLatLng);
                    // 处理获取的坐标和地址信息
                    handleSelectedLocation(centerLatLng);
                }
            });
            // 添加Marker拖动事件监听器
            aMap.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDragStart(Marker marker) {
                    // 当开始拖动时触发
                }

                @Override
                public void onMarkerDrag(Marker marker) {
                    // 当拖动时持续触发
                }

                // Reads where the marker was dropped and makes that point the selection.
                @Override
                public void onMarkerDragEnd(Marker pMarker) {
                    // 当拖动结束时触发
                    LatLng selectedLatLng = pMarker.getPosition();
                    pMarker.setPosition(selectedLatLng);
                    // 在这里处理获取的经纬度和地址信息
                    handleSelectedLocation(selectedLatLng);
                }
            });
        }

    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // The later lambda in onCreate replaces this listener.
        aMap.setOnMapClickListener(this);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(myLocationStyle);
        // Turning on my-location makes the map call activate with its listener, which starts the
        // one-time positioning below.
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    /**
     * 处理选定的位置信息
     */
    private void handleSelectedLocation(LatLng latLng) {
        // 获取经纬度
        latitude = String.valueOf(latLng.latitude);
        longitude = String.valueOf(latLng.longitude);
        // The coordinates change at once, while the address label changes only when the reverse
        // geocode callback returns.
        getAddressFromLatLng(latLng);
    }

    /**
     * 反向地址解析
     */
    private void getAddressFromLatLng(LatLng latLng) {
        // Uses a new GeocodeSearch for each call, with a 100 metre radius around the point in AMAP
        // coordinates; if rCode is not 1000 or the result is null, the label keeps its old text.
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    if (rCode == 1000 && result != null) {
                        // 获取格式化的地址字符串
                        String address = result.getRegeocodeAddress().getFormatAddress();
                        // 显示地址信息
                        map_tv_address.setText(address);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    // 不需要处理正向地址解析结果
                }
            });

            // 创建逆地理编码查询对象
            RegeocodeQuery query = new RegeocodeQuery(
                    new LatLonPoint(latLng.latitude, latLng.longitude),
                    100, // 搜索半径（米）
                    GeocodeSearch.AMAP); // 坐标点类型
            // 执行异步逆地理编码查询
            geocodeSearch.getFromLocationAsyn(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set in onCreate and read only when addCenterMarker first creates its marker.
     */
    private MarkerOptions markerOption = null;
    private Marker centerMarker;

    /**
     * Creates the centre marker on the first call and only moves it on later calls.
     */
    private void addCenterMarker(LatLng latlng) {
        if (null == centerMarker) {
            centerMarker = aMap.addMarker(markerOption);
        }
        centerMarker.setPosition(latlng);
    }

    @Override
    protected void onDestroy() {
        // The map view is torn down before the activity's own onDestroy, and onPause below follows
        // the same order, while onResume runs after super.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but a location client is created only when none
        // exists; setOnceLocation(true) means each start yields a single high-accuracy fix, and
        // setup errors are only printed.
        mListener = listener;
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
                AMapLocationClientOption locationOption = new AMapLocationClientOption();
                mlocationClient.setLocationListener(this);
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationOption.setOnceLocation(true);
                mlocationClient.setLocationOption(locationOption);
                mlocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client, then clears it, so the next activate builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix reaches the map only while a listener is set; error code 0 counts as success, and
        // any other code is logged with its message.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);
            } else {
                AppLog.e("定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }


}
