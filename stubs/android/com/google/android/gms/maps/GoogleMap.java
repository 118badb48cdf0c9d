// Stand-in for Google Play services' GoogleMap: a map kept in memory (markers, polylines, camera,
// my-location layer, info window, listeners) and drawn on a plain View in Web-Mercator
// projection over a blank background (no tiles). One finger drags the map when scroll gestures
// are on; a tap on a marker shows its info window, a tap elsewhere hides it; a click on the info
// window goes to the OnInfoWindowClickListener. Camera listeners and animation callbacks are
// called from the main looper after the move, as the library does.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleMap {
    private static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    final RelativeLayout view;
    private final Context context;
    private final Surface surface;
    private final ImageView myLocationButton;
    private final float density;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings(this::updateMyLocationButton);
    private final Map<Marker, MarkerOptions> markers = new LinkedHashMap<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMyLocationButtonClickListener onMyLocationButtonClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private Marker infoMarker;
    private View infoView;

    GoogleMap(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        surface = new Surface(context);
        surface.setId(1);
        myLocationButton = new ImageView(context);
        myLocationButton.setId(2);
        myLocationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        myLocationButton.setBackgroundColor(Color.WHITE);
        myLocationButton.setVisibility(View.GONE);
        myLocationButton.setOnClickListener(v -> onMyLocationButton());
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view = new RelativeLayout(context);
        view.addView(surface, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.addView(myLocationButton, buttonParams);
    }

    public final Marker addMarker(MarkerOptions options) {
        MarkerOptions own = new MarkerOptions().position(options.getPosition()).title(options.getTitle())
                .snippet(options.getSnippet()).icon(options.getIcon())
                .anchor(options.getAnchorU(), options.getAnchorV()).rotation(options.getRotation());
        Marker marker = new Marker(own, this::onMarkerChanged);
        markers.put(marker, own);
        surface.invalidate();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, this::onPolylineChanged);
        polylines.add(polyline);
        surface.invalidate();
        return polyline;
    }

    // Removes all markers and polylines.
    public final void clear() {
        removeInfoView();
        markers.clear();
        polylines.clear();
        surface.invalidate();
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        move(update, null);
    }

    public final void animateCamera(CameraUpdate update) {
        move(update, null);
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        move(update, callback);
    }

    // The move is made at once; durationMs only matters on a real screen.
    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        move(update, callback);
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        // Only the button follows this flag; no position dot is drawn and no location is tracked,
        // while GoogleMap draws the device's position on the map.
        myLocationEnabled = enabled;
        updateMyLocationButton();
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        onMyLocationButtonClickListener = listener;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    private void move(CameraUpdate update, final CancelableCallback callback) {
        LatLng target = camera.target;
        float zoom = camera.zoom;
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            zoom = fitZoom(update.bounds, update.padding);
        } else {
            if (update.target != null) target = update.target;
            if (!Float.isNaN(update.zoom)) zoom = update.zoom;
            zoom += update.zoomBy;
        }
        camera = CameraPosition.fromLatLngZoom(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        cameraMoved();
        // onFinish is posted for every move and onCancel is never called, whereas GoogleMap calls
        // onCancel when another move or a gesture cuts an animation short.
        handler.post(() -> {
            if (callback != null) callback.onFinish();
        });
    }

    private void cameraMoved() {
        surface.invalidate();
        placeInfoWindow();
        final CameraPosition position = camera;
        handler.post(() -> {
            if (onCameraChangeListener != null) onCameraChangeListener.onCameraChange(position);
        });
    }

    // Largest zoom at which the bounds fit inside the map less the padding; the zoom is kept while
    // the map has no size yet.
    private float fitZoom(LatLngBounds bounds, int padding) {
        // A map with no size keeps its zoom here and still centres on the bounds, whereas
        // GoogleMap throws IllegalStateException for newLatLngBounds with padding before the map
        // is laid out.
        if (surface.getWidth() == 0 || surface.getHeight() == 0) return camera.zoom;
        double unit = 256 * density;
        double dx = (worldX(bounds.northeast.longitude) - worldX(bounds.southwest.longitude)) * unit;
        double dy = (worldY(bounds.southwest.latitude) - worldY(bounds.northeast.latitude)) * unit;
        double w = Math.max(1, surface.getWidth() - 2 * padding), h = Math.max(1, surface.getHeight() - 2 * padding);
        double zoom = Math.min(dx > 0 ? Math.log(w / dx) / Math.log(2) : MAX_ZOOM,
                dy > 0 ? Math.log(h / dy) / Math.log(2) : MAX_ZOOM);
        return (float) zoom;
    }

    // Web-Mercator world coordinates in [0, 1).
    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double phi = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + phi / 2)) / (2 * Math.PI);
    }

    private double scale() {
        return 256 * density * Math.pow(2, camera.zoom);
    }

    private PointF toScreen(LatLng point) {
        double s = scale();
        return new PointF((float) ((worldX(point.longitude) - worldX(camera.target.longitude)) * s + surface.getWidth() / 2.0),
                (float) ((worldY(point.latitude) - worldY(camera.target.latitude)) * s + surface.getHeight() / 2.0));
    }

    // Moves the camera target by a distance in pixels.
    private void pan(float dx, float dy) {
        double s = scale();
        double x = worldX(camera.target.longitude) + dx / s;
        double y = worldY(camera.target.latitude) + dy / s;
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2);
        camera = CameraPosition.fromLatLngZoom(new LatLng(latitude, x * 360 - 180), camera.zoom);
        surface.invalidate();
        placeInfoWindow();
    }

    private void onMarkerChanged(Marker marker, Boolean removed) {
        if (removed) markers.remove(marker);
        if (marker.isInfoWindowShown() && markers.containsKey(marker)) {
            if (infoMarker != null && infoMarker != marker) infoMarker.hideInfoWindow();
            showInfoView(marker);
        } else if (marker == infoMarker) {
            removeInfoView();
        }
        placeInfoWindow();
        surface.invalidate();
    }

    private void onPolylineChanged(Polyline polyline, Boolean removed) {
        if (removed) polylines.remove(polyline);
        surface.invalidate();
    }

    // The adapter's window, else its contents in a white frame, else the title and snippet.
    private void showInfoView(final Marker marker) {
        removeInfoView();
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null && infoWindowAdapter != null) {
            View contents = infoWindowAdapter.getInfoContents(marker);
            if (contents != null) {
                if (contents.getParent() != null) ((ViewGroup) contents.getParent()).removeView(contents);
                FrameLayout frame = new FrameLayout(context);
                frame.addView(contents);
                window = frame;
            }
        }
        if (window == null && marker.getTitle() != null) {
            TextView text = new TextView(context);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        if (window == null) return;
        if (window.getParent() != null) ((ViewGroup) window.getParent()).removeView(window);
        if (window.getBackground() == null) {
            window.setBackgroundColor(Color.WHITE);
            window.setPadding((int) (8 * density), (int) (8 * density), (int) (8 * density), (int) (8 * density));
        }
        window.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(marker);
        });
        infoMarker = marker;
        infoView = window;
        // The info window stays a live view here, whereas GoogleMap draws the returned view once
        // as an image, so later changes to that view do not show there.
        view.addView(window, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    private void removeInfoView() {
        if (infoView != null) view.removeView(infoView);
        infoView = null;
        infoMarker = null;
    }

    // The info window sits above its marker's image.
    private void placeInfoWindow() {
        MarkerOptions options = infoMarker == null ? null : markers.get(infoMarker);
        if (options == null) return;
        infoView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        PointF point = toScreen(options.getPosition());
        infoView.setTranslationX(point.x - infoView.getMeasuredWidth() / 2f);
        infoView.setTranslationY(point.y - options.getAnchorV() * iconHeight(options) - infoView.getMeasuredHeight());
    }

    private Bitmap icon(MarkerOptions options) {
        return options.getIcon() == null ? null : options.getIcon().getBitmap(context.getResources());
    }

    private float iconHeight(MarkerOptions options) {
        Bitmap icon = icon(options);
        return icon == null ? 24 * density : icon.getHeight();
    }

    private void updateMyLocationButton() {
        myLocationButton.setVisibility(myLocationEnabled && uiSettings.isMyLocationButtonEnabled() ? View.VISIBLE : View.GONE);
    }

    // Unless the listener consumes the click, the camera goes to the device's last known location.
    private void onMyLocationButton() {
        // The camera jumps to the newest cached fix of any enabled provider, and a
        // SecurityException leaves it where it is; GoogleMap instead animates to the position its
        // my-location layer tracks.
        if (onMyLocationButtonClickListener != null && onMyLocationButtonClickListener.onMyLocationButtonClick()) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            }
        } catch (SecurityException e) {
            return;
        }
        if (best != null) moveCamera(CameraUpdateFactory.newLatLng(new LatLng(best.getLatitude(), best.getLongitude())));
    }

    private final class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int touchSlop;
        private float downX, downY, lastX, lastY;
        private boolean dragging;

        Surface(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            placeInfoWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xffe8e6df);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            for (Polyline line : polylines) {
                Path path = new Path();
                for (LatLng point : line.getPoints()) {
                    PointF p = toScreen(point);
                    if (path.isEmpty()) path.moveTo(p.x, p.y);
                    else path.lineTo(p.x, p.y);
                }
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            for (MarkerOptions options : markers.values()) {
                PointF p = toScreen(options.getPosition());
                Bitmap icon = icon(options);
                canvas.save();
                canvas.rotate(options.getRotation(), p.x, p.y);
                if (icon != null) {
                    canvas.drawBitmap(icon, p.x - options.getAnchorU() * icon.getWidth(),
                            p.y - options.getAnchorV() * icon.getHeight(), null);
                } else {
                    // With no icon a red circle is drawn above the point, unlike GoogleMap's
                    // default pin image, and the marker's anchor is not used for it, matching the
                    // fixed box in tap below.
                    paint.setColor(Color.RED);
                    canvas.drawCircle(p.x, p.y - 12 * density, 12 * density, paint);
                }
                canvas.restore();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Multi-finger moves are ignored, so there is no pinch zoom, rotate or tilt,
                    // unlike GoogleMap's default gestures, and a drag ends without a fling.
                    if (event.getPointerCount() > 1 || !uiSettings.isScrollGesturesEnabled()) break;
                    if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) < touchSlop) break;
                    dragging = true;
                    pan(lastX - event.getX(), lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging) cameraMoved();
                    else tap(event.getX(), event.getY());
                    break;
                default:
                    break;
            }
            return true;
        }

        private void tap(float x, float y) {
            Marker hit = null;
            for (Map.Entry<Marker, MarkerOptions> entry : markers.entrySet()) {
                MarkerOptions options = entry.getValue();
                PointF p = toScreen(options.getPosition());
                Bitmap icon = icon(options);
                float w = icon == null ? 24 * density : icon.getWidth(), h = iconHeight(options);
                float left = p.x - (icon == null ? 0.5f : options.getAnchorU()) * w;
                float top = p.y - (icon == null ? 1f : options.getAnchorV()) * h;
                if (x >= left && x <= left + w && y >= top && y <= top + h) hit = entry.getKey();
            }
            // A tapped marker only opens its info window, while GoogleMap by default also centres
            // the camera on it.
            if (hit != null) hit.showInfoWindow();
            else if (infoMarker != null) infoMarker.hideInfoWindow();
        }
    }
}
