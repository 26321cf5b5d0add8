/*
 * A Glide RequestManager subclass that hands out GlideRequestBuilder instances and keeps its
 * default options as GlideRequestOptions. The as() override is the single place builders are
 * created, and asBitmap, asDrawable and load rely on that to narrow their return types.
 */
package com.dh.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
        public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
                super(glide, lifecycle, treeNode, context);
        }

        /**
         * Wraps plain options so that only GlideRequestOptions are stored.
         */
        @Override
        protected void setRequestOptions(RequestOptions requestOptions) {
                if (requestOptions instanceof GlideRequestOptions) {
                        super.setRequestOptions(requestOptions);
                } else {
                        // apply copies the plain options onto a fresh GlideRequestOptions, so the
                        // settings survive while the stored object gets the subclass type.
                        super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
                }
        }

        @Override
        public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
                // The casts in asBitmap, asDrawable and load hold only if the superclass creates its builders
                // through this method.
                return new GlideRequestBuilder<>(
                        glide, this, resourceClass, context);
        }

        @Override
        public GlideRequestBuilder<Bitmap> asBitmap() {
                return (GlideRequestBuilder<Bitmap>) super.asBitmap();
        }

        @Override
        public GlideRequestBuilder<Drawable> asDrawable() {
                return (GlideRequestBuilder<Drawable>) super.asDrawable();
        }

        @Override
        public GlideRequestBuilder<Drawable> load(String string) {
                // Returns a Drawable builder, since the superclass's String load starts from
                // asDrawable().
                return (GlideRequestBuilder<Drawable>) super.load(string);
        }
}
