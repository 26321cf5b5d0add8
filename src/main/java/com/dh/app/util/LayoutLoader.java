/*
 * Loads a JSON asset describing polygon shapes drawn on a reference canvas of sampling_width by
 * sampling_height, and maps them onto a screen rectangle for drawing and touch hit testing. Gson
 * fills Layout and Shape from the JSON by field name. The caller must then call setDisplayRect,
 * which builds one scale-plus-offset transform and has every Shape precompute its screen vertices,
 * center and bounding rect. Only after that do pickEntityId, the map and the shape getters return
 * usable screen data.
 */
package com.dh.app.util;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.renderscript.Matrix3f;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutLoader {

    public static class Layout {
        private float sampling_width;
        private float sampling_height;
        private List<Shape> data;

        private RectF dspRect;
        private HashMap<Integer,Shape> dataMap;
        private Matrix3f transf;
        private int layoutWidth;
        private int layoutHeight;

        public void setDisplayRect(float left, float top, float width, float height) {
            dspRect = new RectF();
            dspRect.left = left;
            dspRect.top = top;
            dspRect.right = left + width;
            dspRect.bottom = top + height;
            layoutWidth = (int)Math.round(width);
            layoutHeight = (int)Math.round(height);
            // The map is recreated on each call so ids from an earlier setup do not linger; update
            // alone reuses it.
            dataMap = new HashMap<Integer,Shape>();
            update();
        }

        public void update() {
            // A new matrix each time keeps shapes that still hold the previous one from seeing it
            // change. Precondition: setDisplayRect has set dspRect and dataMap.
            transf = new Matrix3f();
            transf.loadIdentity();
            transf.translate(dspRect.left,dspRect.top);
            // Example: sampling_width 1000 and a rect 500 wide at left 20 give scale 0.5, so
            // reference x 200 lands at 200*0.5+20 = 120.
            transf.scale((dspRect.right-dspRect.left)/sampling_width,
                    (dspRect.bottom-dspRect.top)/sampling_height);

            for (Shape entity : data) {
                entity.setTransform(transf);
                // With duplicate ids the map keeps the last shape, while getShapeById's scan
                // returns the first.
                dataMap.put(entity.getId(),entity);
            }
        }

        public int pickEntityId(PointF scr_p) {
            // The first shape in list order whose polygon contains the point wins; z_order is not
            // consulted, and -1 means no hit.
            for (Shape entity : data) {
                if ( entity.inbound(scr_p) )
                    return entity.getId();
            }
            return -1;
        }

        public Shape getShapeById(int id) {
            for (Shape entity : data) {
                if ( entity.getId() == id )
                    return entity;
            }
            return null;
        }

        public int getLayoutWidth() { return layoutWidth; }
        public int getLayoutHeight() { return layoutHeight; }

        public List<Shape> getAllShape() { return data; }
        public HashMap<Integer,Shape> getAllShapeMap() { return dataMap; }

        public String toString()
        {
            String str = "";
            str += "\nLayout {\n";
            str += "Ref. W:"+sampling_width+", H:"+sampling_height+"\n";
            str += "Entities ("+data.size()+"):\n";
            for ( Shape e : data )
                str += e.toString()+"\n";
            str += "}\n";
            return str;
        }
    }

    public static class Shape {
        private int id;
        private int z_order;

        private PointF left_top;
        private PointF right_bottom;
        private String desc;
        private List<PointF> vertices;

        // temp
        private RectF scrRect;
        private Matrix3f matfx;
        private List<PointF> norm_vertices;
        private RectF norm_rect;
        private PointF norm_center;

        private PointF center;

        public int getId() { return id; }
        public void setScrRect(RectF rect) { scrRect = rect; }

        public void setTransform(Matrix3f mfx) {
            matfx = mfx;
            norm_center = normalize(center);
            norm_vertices = new ArrayList<PointF>();
            for ( PointF p : vertices )
                norm_vertices.add(normalize( p ));
            norm_rect = setupNormalRect();
        }

        public PointF normalize(float x, float y) {
            // Only the per-axis scale entries and the translation entries are used, so a point
            // maps as x*scaleX+left, y*scaleY+top.
            return new PointF(x*matfx.get(0,0)+matfx.get(2,0),y*matfx.get(1,1)+matfx.get(2,1));
        }

        public PointF normalize(PointF p) {
            return normalize(p.x, p.y);
        }

        private RectF setupNormalRect() {
            RectF rect = new RectF(-1,-1,-1,-1);

            if ( left_top != null && right_bottom != null ) {
                PointF lt = normalize(left_top.x, left_top.y);
                PointF rb = normalize(right_bottom.x, right_bottom.y);
                rect.set(lt.x,lt.y,rb.x,rb.y);
            }

            return rect;
        }


        public float distance(PointF ctrl, PointF bp1, PointF bp2) {
            // Signed side test for the edge bp1→bp2: for edge (0,0)→(10,0), point (5,5) gives 50
            // and point (5,-1) gives -10, so positive is the side below the edge on a y-down
            // screen.
            return (bp1.y-bp2.y)*ctrl.x+bp2.y*bp1.x-bp2.x*bp1.y-(bp1.x-bp2.x)*ctrl.y;
        }

        public boolean inbound(float x, float y) {
            PointF scr_p = new PointF(x,y);
            // Checks each consecutive edge and then the closing edge; a result of 0 (on an edge)
            // counts as inside. This suits convex polygons listed clockwise on screen, such as
            // (0,0),(10,0),(10,10),(0,10), and needs at least one vertex.
            for ( int i=0;i<norm_vertices.size()-1;i++) {
                PointF v1 = norm_vertices.get(i);
                PointF v2 = norm_vertices.get(i+1);
                if (distance(scr_p,v1,v2)<0)
                    return false;
            }

            PointF v1 = norm_vertices.get(norm_vertices.size()-1);
            PointF v2 = norm_vertices.get(0);
            if (distance(scr_p,v1,v2)<0)
                return false;

            return true;
        }

        public boolean inbound(PointF scr_p) {
            return inbound(scr_p.x, scr_p.y);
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

        public String toString()
        {
            String str = "{\n\tid:"+id+", Desc:\""+desc+"\"\n";
            str += "\tCenter : "+norm_center+"\n";
            str += "\tVertices ("+norm_vertices.size()+"):\n";
            for ( PointF p : norm_vertices )
                str += "\t\t"+p.toString()+"\n";
            str += "},";
            return str;
        }

    }

    public static Layout loadLayout(Context context, String layoutNameOnAsset) {
        final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.setPrettyPrinting();

        Layout layout = null;
        try {
            InputStream is = context.getAssets().open(layoutNameOnAsset);
            // available() is taken as the asset's full length and read in one call; an IOException
            // is logged and null returned, while Gson parse errors are not caught and reach the
            // caller.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String input = new String(buffer, "utf-8");
            layout = builder.create().fromJson(input, Layout.class);
        } catch (IOException e) {
            Logger.logError("GSON", e.toString());
        }

        return layout;
    }

}
