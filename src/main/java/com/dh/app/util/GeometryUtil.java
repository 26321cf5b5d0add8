/*
 * Parses a layout of polygonal shapes from a JSON asset with Gson, maps every shape from its
 * sampling space into a display rectangle, and answers which shape contains a display point.
 * createLayout only fills the raw fields. setDisplayRect must be called next: it creates the id
 * map and, through update, builds one translate-and-scale matrix that every Shape stores and uses
 * to compute its display-space center, vertices and rect. Shape getters, hit tests and toString
 * all rely on that step having run.
 */
package com.dh.app.util;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.renderscript.Matrix3f;
import android.util.Log;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GeometryUtil {

    /**
     * Raw points come from the JSON in sampling space, and the norm_ fields hold the same points
     * in display space once setTransform has run.
     */
    public static class Shape {

        private PointF center;
        private List<PointF> vertices;

        private PointF left_top;
        private PointF right_bottom;

        private PointF norm_center;
        private List<PointF> norm_vertices;
        private RectF     norm_rect;

        private int     id;
        private int     z_order;
        private String  desc;
        private RectF   scrRect;
        private Matrix3f matfx;

        public Shape() {
        }

        public int getId() {
            return id;
        }

        public void setScrRect(RectF rect) {
            scrRect = rect;
        }

        public void setTransform(Matrix3f m) {

            matfx = m;

            norm_center = normalize(center);

            norm_vertices = new ArrayList<>();
            for (PointF pointF : vertices) {

                norm_vertices.add(normalize(pointF));
            }

            norm_rect = setupNormalRect();
        }

        /**
         * Uses only the two scale entries and the translation column, so any rotation or shear in
         * the matrix is ignored. With origin (100, 50) and scale 2, the point (10, 20) becomes
         * (120, 90).
         */
        public PointF normalize(float x, float y) {

            return new PointF(x * matfx.get(0, 0) + matfx.get(2, 0), y * matfx.get(1, 1) + matfx.get(2, 1));
        }

        public PointF normalize(PointF p) {

            return normalize(p.x, p.y);
        }

        private RectF setupNormalRect() {

            // The rect stays at (-1,-1,-1,-1) when either corner is absent from the JSON.
            RectF r = new RectF(-1, -1, -1, -1);

            if (left_top == null || right_bottom == null)
                return r;

            PointF lt = normalize(left_top);
            PointF rb = normalize(right_bottom);

            r.set(lt.x, lt.y, rb.x, rb.y);

            return r;
        }

        /**
         * Returns the cross product of (le - ls) and (p - ls). This is a signed area, not a
         * length: its sign gives the side of the line through ls and le that the point lies on,
         * and it is 0 on the line.
         */
        public float distance(PointF p, PointF ls, PointF le) {

            return (ls.y - le.y) * p.x + le.y * ls.x - le.x * ls.y - (ls.x - le.x) * p.y;
        }

        /**
         * A point is inside when no edge gives a negative value, including the closing edge from
         * the last vertex back to the first. This needs a convex polygon with a consistent
         * winding, and points on an edge count as inside. For the square (0,0),(1,0),(1,1),(0,1),
         * the point (0.5, 0.5) scores 0.5 on every edge, while (0.5, -1) scores -1 on the first
         * edge and fails.
         */
        public boolean inbound(float x, float y) {

            PointF p = new PointF(x, y);

            for (int i = 0; i < norm_vertices.size() - 1; i++) {

                if (0 > distance(p, norm_vertices.get(i), norm_vertices.get(i + 1)))
                    return false;
            }

            if (0 > distance(p, norm_vertices.get(norm_vertices.size() - 1), norm_vertices.get(0)))
                return false;

            return true;
        }

        public boolean inbound(PointF p) {
            return inbound(p.x, p.y);
        }

        public List<PointF> getBounds() {
            return norm_vertices;
        }

        public PointF getCenter() {
            return norm_center;
        }

        public RectF getRect() {
            return norm_rect;
        }

        public String toString() {

            String s = "{\n\tid:" + id + ", Desc:\"" + desc + "\"\n";
            s += "\tCenter : " + norm_center + "\n";

            s += "\tVertices (" + norm_vertices.size() + "):\n";

            for (PointF p : norm_vertices)
                s += "\t\t" + p.toString() + "\n";

            s += "},";

            return s;
        }
    }

    public static class Layout {

        private List<Shape> data;

        /**
         * Reference size of the coordinate space that the JSON points use.
         */
        private float sampling_width;
        private float sampling_height;

        private RectF          dspRect;
        private Matrix3f       transf;
        private HashMap<Integer, Shape> dataMap;
        private int         layoutWidth;
        private int         layoutHeight;


        public Layout() {
        }

        public void setDisplayRect(float x, float y, float w, float h) {

            dspRect = new RectF();

            dspRect.left  = x;
            dspRect.top   = y;
            dspRect.right = (x + w);
            dspRect.bottom= (y + h);

            layoutWidth = Math.round(w);
            layoutHeight = Math.round(h);

            dataMap = new HashMap<>();

            update();
        }

        public void update() {

            transf = new Matrix3f();
            transf.loadIdentity();
            transf.translate(dspRect.left, dspRect.top);
            // Each scale is display size over sampling size, for example 800 / 400 = 2. A zero
            // sampling size gives an infinite scale.
            transf.scale((dspRect.right - dspRect.left) / sampling_width, (dspRect.bottom - dspRect.top) / sampling_height);

            for (Shape s : data) {
                s.setTransform(transf);

                // With duplicate ids, the map keeps the last shape, while pickEntityId and
                // getShapeById return the first one in list order.
                dataMap.put(s.getId(), s);
            }
        }

        /**
         * Expects a point in display coordinates and returns the id of the first shape in list
         * order that contains it, or -1 if none does.
         */
        public int pickEntityId(PointF pf) {

            for (Shape s : data) {

                if (s.inbound(pf))
                    return s.getId();
            }

            return -1;
        }

        public Shape getShapeById(int id) {
            for (Shape s : data) {
                if (s.getId() == id)
                    return s;
            }
            return null;
        }

        public List<Shape> getAllShape() {
            return data;
        }

        public HashMap<Integer, Shape> getAllShapeMap() {
            return dataMap;
        }

        public int getLayoutWidth() {
            return layoutWidth;
        }

        public int getLayoutHeight() {
            return layoutHeight;
        }

        public String toString() {

            String s = "";

            s += "\nLayout {\n";
            s += "Ref. W:" + sampling_width + ", H:" + sampling_height + "\n";
            s += "Entities (" + data.size() + "):\n";

            for (Shape ent : data) {
                s += ent.toString() + "\n";
            }

            s += "}\n";

            return s;
        }
    }

    public static Layout createLayout(Context c, String path) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();

        // Stays null when the asset cannot be opened or read, so callers must check the result.
        Layout rst = null;
        
        try { 
            // Read the layout JSON from the assets
            InputStream myInput = c.getAssets().open(path);

            byte[] b = new byte[myInput.available()];
            myInput.read(b);
            myInput.close();

            String json = new String(b, "utf-8");
            rst = gsonBuilder.create().fromJson(json, Layout.class);
        }
        catch (IOException e) {

            Log.e("GSON", e.toString());
        }

        return rst;
    }
}
