/*
 * Wraps Glide 3 request building in static one-call helpers that load a string URL, Uri, resource
 * id or byte array into an ImageView or a BaseTarget, and adds pause, resume, clear, preload,
 * memory-trim and blocking-load operations. The init methods set the shared static state: a global
 * RequestListener, which most helpers attach when it is non-null, and a maximum width and height,
 * which setOverride applies to target loads that have no explicit size. Placeholder and error
 * images come from resource ids that getDrawable turns into Drawables, and an id of zero or below
 * means no image. Most public helpers catch any Exception, print its stack trace and log their
 * arguments through logForDebug instead of throwing. Several overloads funnel into private load
 * methods that decide at run time between an ImageView and a BaseTarget and apply placeholder,
 * error, size and transformations in one place.
 */
package com.ju.lib.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.ju.lib.utils.log.LogUtil;

import java.util.concurrent.TimeUnit;

public class GlideUtils {
    /**
     * Used both as the LogUtil tag for errors and as the Log tag checked by Log.isLoggable, so
     * debug output from logForDebug is switched on per tag.
     */
    private static final String TAG = "GlideUtils";
    /**
     * Set by either init overload and null before that, in which case the helpers skip attaching
     * it. One instance is shared by every request that attaches it, so it sees the results of all
     * those loads.
     */
    private static GlideRequestListener sGlideRequestListener;
    /**
     * Width cap used by setOverride for target loads without an explicit size. Only the
     * three-argument init sets it, and zero, the default, leaves the cap off.
     */
    private static int sMaxWidth;
    /**
     * Height half of the cap; setOverride applies the cap only when this and sMaxWidth are both
     * above zero.
     */
    private static int sMaxHeight;

    /**
     * 获取全局的RequestListener
     *
     * @return RequestListener
     */
    public static RequestListener getGlideRequestListener() {
        // Returns null until one of the init overloads has run.
        return sGlideRequestListener;
    }

    /**
     * Replaces only the global listener; a size cap set earlier by the three-argument init stays
     * in force.
     */
    public static void init(IGlideExceptionHandler iGlideExceptionHandler) {
        sGlideRequestListener = new GlideRequestListener(iGlideExceptionHandler);
    }

    /**
     * Sets listener and cap together. For example, init(handler, 1280, 720) makes unsized target
     * loads decode at override(1280, 720), while init(handler, 1280, 0) leaves the cap off because
     * setOverride needs both values above zero.
     */
    public static void init(IGlideExceptionHandler iGlideExceptionHandler, int width, int height) {
        sGlideRequestListener = new GlideRequestListener(iGlideExceptionHandler);
        sMaxWidth = width;
        sMaxHeight = height;
    }

    /**
     * Loads a string model into the view with source-only disk caching. When res resolves to a
     * drawable, that drawable serves as both placeholder and error image; a res of 0 or below
     * skips both. A four-argument call binds here and not to the Transformation varargs overload,
     * because Java prefers the fixed-arity match.
     */
    public static void loadImageView(final Context context,
                                     final String uri, int res, ImageView imageView) {
        try {
            // The request manager comes from the given context, so the load follows that context's
            // lifecycle for pausing and clearing.
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            // Attached before the rest of the chain; Glide 3 builders change themselves and return
            // themselves, so later calls on the same request keep it.
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            // Resolved inside the try, so a Resources.NotFoundException for an unknown positive id
            // ends in the catch below and not at the caller.
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageView(", context, uri, res, imageView, ")", drawable);
            // With no drawable, placeholder and error are left unset instead of being given null.
            if (null == drawable) {
                drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.placeholder(drawable).error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            // Any failure ends here and is not rethrown, so callers get no signal beyond the
            // printed stack trace and the debug log.
            e.printStackTrace();
            logForDebug("loadImageView(", context, uri, res, imageView, ")", e.toString());
        }
    }

    /**
     * Same flow as the String overload, but for a Uri model such as a content or file Uri; Glide
     * chooses the loader by the model type.
     */
    public static void loadImageView(final Context context,
                                     final Uri uri, int res, ImageView imageView) {
        try {
            // Typed DrawableTypeRequest<Uri>, so the Uri is passed to Glide as a Uri and not
            // converted to a string.
            DrawableTypeRequest<Uri> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageView(", context, uri, res, imageView, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.placeholder(drawable).error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageView(", context, uri, res, imageView, ")", e.toString());
        }
    }

    /**
     * 加载海报图
     *
     * @param context
     * @param uri     url
     * @param res     占位图
     * @param imageView
     */
    public static void loadImageViewForPoster(Context context,
                                              String uri, int res, ImageView imageView) {
        // Differs from the plain String load only by dontAnimate, which turns off Glide's default
        // cross-fade for drawables, so the poster replaces the placeholder at once instead of
        // fading in.
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageViewForPoster(", context, uri, res, imageView, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.dontAnimate().placeholder(drawable).error(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageViewForPoster(", context, uri, res, imageView, ")", e.toString());
        }
    }

    /**
     * The request manager is taken from fragment.getActivity(), so the load is bound to the host
     * activity's lifecycle and not to the fragment's. The drawable comes from
     * fragment.getContext(); while the fragment is detached that is null, and getDrawable then
     * logs "context is null" and returns no placeholder.
     */
    public static void loadImageView(final Fragment fragment,
                                     final String uri, int res, ImageView imageView) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(fragment.getActivity()).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(fragment.getContext(), res);
            logForDebug("loadImageView(", fragment, uri, res, imageView, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.placeholder(drawable).error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageView(", fragment, uri, res, imageView, ")", e.toString());
        }
    }

    /**
     * Shows a thumbnail first, decoded at thumb times the target size (0.25 gives a quarter of
     * each side), then cross-fades to the full image over duration milliseconds. Unlike most
     * helpers it attaches no global listener and sets no placeholder or error image. Glide rejects
     * a multiplier outside 0 to 1, and that exception lands in the catch below.
     */
    public static void loadImageViewWithThumb(Context context,
                                              String url, int duration, float thumb, ImageView imageView) {
        try {
            logForDebug("loadImageViewWithThumb(", context, url, duration,
                    thumb, imageView, ")");
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .thumbnail(thumb).crossFade(duration).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageViewWithThumb(", context, url, duration,
                    thumb, imageView, ")", e.toString());
        }
    }

    /**
     * Adds centerCrop to the plain String load: the image is scaled to cover the view's bounds and
     * the overflow is cropped.
     */
    public static void loadImageCenterCrop(Context context,
                                           String uri, int res, ImageView imageView) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageCenterCrop(", context, uri, res, imageView, ")", drawable);
            if (null == drawable) {
                // Once a transformation such as centerCrop is set, Glide 3 no longer picks a
                // default crop from the ImageView's scale type.
                drawableTypeRequest.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.placeholder(drawable).centerCrop().error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageCenterCrop(", context, uri, res, imageView, ")", e.toString());
        }
    }

    /**
     * Center-crop load into a caller-supplied target. The crop size comes from what the target
     * reports to Glide, and no global cap is applied here, unlike loadImageWithTarget.
     */
    public static void loadImageCenterCropWithTarget(Context context,
                                                     final String uri, int res, final BaseTarget target) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageCenterCropWithTarget(", context, uri, res, target, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(target);
            } else {
                drawableTypeRequest.placeholder(drawable).centerCrop().error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageCenterCropWithTarget(", context, uri, res, target, ")", e.toString());
        }
    }

    /**
     * Target load under the global size cap: both chains are wrapped in setOverride, so after init
     * with a positive width and height the decode size is fixed to that cap instead of the size
     * the target reports. Without a cap the builder passes through unchanged.
     */
    public static void loadImageWithTarget(final Context context,
                                           final String uri, int res, final BaseTarget target) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageWithTarget(", context, uri, res, target, ")", drawable);
            if (null == drawable) {
                // setOverride is given a DrawableRequestBuilder, so the DrawableRequestBuilder
                // overload is chosen and the chain keeps that type for into(target).
                setOverride(drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE))
                        .into(target);
            } else {
                setOverride(drawableTypeRequest.placeholder(drawable).error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE))
                        .into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageWithTarget(", context, uri, res, target, ")", e.toString());
        }
    }

    /**
     * asBitmap turns the request into a static bitmap load, so an animated GIF shows only its
     * first frame. Placeholder and error are set on the bitmap builder it returns.
     */
    public static void loadImageAsBitmap(Context context,
                                         String uri, int res, ImageView imageView) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageAsBitmap(", context, uri, res, imageView, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.asBitmap().placeholder(drawable).error((drawable))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageAsBitmap(", context, uri, res, imageView, ")", e.toString());
        }
    }

    /**
     * Bypasses the memory cache for this load but still reads and writes the source disk cache, so
     * a repeated load decodes again from disk instead of reusing an in-memory copy.
     */
    public static void loadImageSkipMemory(Context context,
                                           String uri, int res, ImageView imageView) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageSkipMemory(", context, uri, res, imageView, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            } else {
                drawableTypeRequest.placeholder(drawable).skipMemoryCache(true).error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageSkipMemory(", context, uri, res, imageView, ")", e.toString());
        }
    }

    /**
     * Stores nothing on disk (DiskCacheStrategy.NONE) but still uses the memory cache, so once the
     * image is evicted from memory it is fetched again from its source.
     */
    public static void loadImageViewSkipCache(Context context,
                                              String uri, int res, ImageView imageView) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageViewSkipCache(", context, uri, res, imageView, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            } else {
                drawableTypeRequest.placeholder(drawable).error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageViewSkipCache(", context, uri, res, imageView, ")", e.toString());
        }
    }

    /**
     * Skips the memory cache for a target load and sets no placeholder or error image. When width
     * and height are both above zero, for example 200 by 100, they fix the decode size. Any other
     * pair, such as 200 by 0, falls back to setOverride and the global cap, if one was set.
     */
    public static void loadImageSkipMemoryWithTarget(Context context,
                                                     String uri, int width, int height, BaseTarget target) {
        try {
            logForDebug("loadImageSkipMemoryWithTarget(", context, uri, width, height, target, ")");
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            if (width > 0 && height > 0) {
                drawableTypeRequest.skipMemoryCache(true).override(width, height).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
            } else {
                setOverride(drawableTypeRequest.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE)).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageSkipMemoryWithTarget(", context, uri, width, height, target, ")", e.toString());
        }
    }

    /**
     * The caller supplies the drawable directly. It is passed to placeholder and error without a
     * null check, so null means the view shows no image while loading or after a failure.
     */
    public static void loadImageView(final Context context,
                                     final String uri, Drawable drawable, ImageView imageView) {
        try {
            logForDebug("loadImageView(", context, uri, drawable, imageView, ")");
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            drawableTypeRequest.placeholder(drawable).error(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageView(", context, uri, drawable, imageView, ")", e.toString());
        }
    }

    /**
     * Loads a drawable resource of the app through Glide; defId is a separate image used as
     * placeholder and error while resId loads. A four-argument call binds here and not to the
     * Transformation varargs overload.
     */
    public static void loadImageView(Context context, int resId,
                                     int defId, ImageView imageView) {
        try {
            DrawableTypeRequest<Integer> drawableTypeRequest = Glide.with(context).load(resId);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, defId);
            logForDebug("loadImageView(", context, resId, defId, imageView, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.diskCacheStrategy(
                        DiskCacheStrategy.SOURCE).into(imageView);
            } else {
                drawableTypeRequest.placeholder(drawable)
                        .error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageView(", context, resId, defId, imageView, ")", e.toString());
        }
    }

    /**
     * Decodes at a size chosen by the caller and bypasses both caches, so every call fetches and
     * decodes the image afresh. The override fixes the decode size, for example 800 by 600,
     * whatever the view's measured size.
     */
    public static void loadImageViewWithLargeNoCache(Context context,
                                                     String uri, int res, ImageView imageView,
                                                     int sizeWidth, int sizeHeight) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageViewWithLargeNoCache(", context, uri, res, imageView,
                    sizeWidth, sizeHeight, ")", drawable);
            if (null == drawable) {
                // The sizes reach override unchecked. Glide rejects values that are neither
                // positive nor its original-size marker, and that exception lands in the catch
                // below.
                drawableTypeRequest.override(sizeWidth, sizeHeight).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            } else {
                drawableTypeRequest.placeholder(drawable)
                        .override(sizeWidth, sizeHeight).error(drawable)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageViewWithLargeNoCache(", context, uri, res, imageView,
                    sizeWidth, sizeHeight, ")", e.toString());
        }
    }

    /**
     * Uri version of the uncached, fixed-size load; the caching and size rules are the same as in
     * the String version.
     */
    public static void loadImageViewWithLargeNoCache(Context context,
                                                     Uri uri, int res, ImageView imageView,
                                                     int sizeWidth, int sizeHeight) {
        try {
            DrawableTypeRequest<Uri> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageViewWithLargeNoCache(", context, uri, res, imageView,
                    sizeWidth, sizeHeight, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.override(sizeWidth, sizeHeight).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            } else {
                drawableTypeRequest.placeholder(drawable)
                        .override(sizeWidth, sizeHeight).error(drawable)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageViewWithLargeNoCache(", context, uri, res, imageView,
                    sizeWidth, sizeHeight, ")", e.toString());
        }
    }

    /**
     * Resource-id model decoded at a fixed size with source disk caching. defId supplies the
     * placeholder and error image, and a defId of 0 or below leaves both unset.
     */
    public static void loadImageView(Context context, int resId, int defId,
                                     ImageView imageView, int sizeWidth, int sizeHeight) {
        try {
            DrawableTypeRequest<Integer> drawableTypeRequest = Glide.with(context).load(resId);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, defId);
            logForDebug("loadImageView(", context, resId, defId, imageView,
                    sizeWidth, sizeHeight, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.override(sizeWidth, sizeHeight)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.placeholder(drawable)
                        .override(sizeWidth, sizeHeight).error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageView(", context, resId, defId, imageView,
                    sizeWidth, sizeHeight, ")", e.toString());
        }
    }

    /**
     * String model decoded at an explicit size with source disk caching. Unlike
     * loadImageViewWithLargeNoCache, both memory and disk caches stay in use.
     */
    public static void loadImageView(final Context context,
                                     final String uri, int res, ImageView imageView,
                                     int sizeWidth, int sizeHeight) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageView(", context, uri, res, imageView,
                    sizeWidth, sizeHeight, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.override(sizeWidth, sizeHeight)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.placeholder(drawable)
                        .override(sizeWidth, sizeHeight).error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageView(", context, uri, res, imageView,
                    sizeWidth, sizeHeight, ")", e.toString());
        }
    }

    /**
     * fitCenter scales the image down or up so that it fits entirely inside the view while keeping
     * its aspect ratio.
     */
    public static void loadImageFitCenter(final Context context,
                                          final String uri, int res, ImageView imageView) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageFitCenter(", context, uri, res, imageView, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.placeholder(drawable).fitCenter().error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageFitCenter(", context, uri, res, imageView, ")", e.toString());
        }
    }

    /**
     * fitCenter combined with an explicit decode size. The override sets the box that fitCenter
     * fits into, for example 400 by 300, instead of the view's measured size.
     */
    public static void loadImageFitCenter(final Context context,
                                          final String uri, int res, ImageView imageView,
                                          int sizeWidth, int sizeHeight) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageFitCenter(", context, uri, res, imageView,
                    sizeWidth, sizeHeight, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.override(sizeWidth, sizeHeight).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.placeholder(drawable)
                        .override(sizeWidth, sizeHeight).fitCenter().error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageFitCenter(", context, uri, res, imageView,
                    sizeWidth, sizeHeight, ")", e.toString());
        }
    }

    /**
     * Delegates to the private Fragment load with res as both placeholder and error resource id
     * and no size. Glide resolves the ids itself, so getDrawable is not used on this path. With an
     * ImageView the global cap never applies.
     */
    public static void loadImageView(final Fragment fragment, final String uri,
                                     int res, final ImageView imageView, Transformation... transformations) {
        load(fragment, uri, res, res, 0, 0, imageView, transformations);
    }

    /**
     * Resolves res to a drawable before delegating. The call to getDrawable sits outside any try
     * block, so an unknown positive id throws to the caller.
     */
    public static void loadImageView(final Context context,
                                     final String uri, int res, ImageView imageView,
                                     Transformation... transformations) {
        load(context, uri, getDrawable(context, res), imageView, transformations);
    }

    /**
     * Passes the caller's drawable straight through as placeholder and error; a null drawable
     * takes the branch that sets neither.
     */
    public static void loadImageView(final Context context,
                                     final String uri, Drawable drawable, ImageView imageView,
                                     Transformation... transformations) {
        load(context, uri, drawable, imageView, transformations);
    }

    /**
     * Shared body for the Context, String and Transformation varargs overloads. The four branches
     * cover drawable present or absent and transformations present or absent, so that
     * bitmapTransform is only called when at least one transformation is given.
     */
    private static void load(final Context context,
                             final String uri, Drawable drawable, ImageView imageView,
                             Transformation... transformations) {
        try {
            logForDebug("load(", context, uri, drawable, imageView, transformations, ")");
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            if (null == drawable) {
                if (transformations.length == 0) {
                    drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                } else {
                    // bitmapTransform on a drawable request wraps the bitmap transformations so
                    // that they apply to still images and to GIF frames alike. With more than one,
                    // Glide chains them in array order.
                    drawableTypeRequest.bitmapTransform(transformations)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                }
            } else {
                if (transformations.length == 0) {
                    drawableTypeRequest.placeholder(drawable).error(drawable)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                } else {
                    drawableTypeRequest.placeholder(drawable).bitmapTransform(transformations)
                            .error(drawable)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("load(", context, uri, drawable, imageView, transformations, ")",
                    e.toString());
        }
    }

    public static void loadImageView(Context context, byte[] uri, int defId, ImageView imageView,
                                     Transformation... transformations) {
        try {
            logForDebug("loadImageView(", context, uri, defId, imageView, transformations, ")");
            // A byte-array model: Glide decodes the bytes in memory, and with SOURCE caching it
            // keys them by the array contents.
            DrawableTypeRequest<byte[]> drawableTypeRequest = Glide.with(context).load(uri);
            // Listener, placeholder and transformations are handled by the shared private load,
            // which has no try of its own; its exceptions reach the catch below.
            load(drawableTypeRequest, context, defId, imageView, transformations);
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageView(", context, uri, defId, imageView, transformations, ")",
                    e.toString());
        }
    }

    /**
     * Bitmap version with transformations. Here transform is used rather than bitmapTransform,
     * because a BitmapRequestBuilder applies Bitmap transformations directly.
     */
    public static void loadImageAsBitmap(Context context,
                                         String uri, int res, ImageView imageView,
                                         Transformation... transformations) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageAsBitmap(", context, uri, res, imageView, transformations, ")", drawable);
            if (null == drawable) {
                if (transformations.length == 0) {
                    drawableTypeRequest.asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                } else {
                    drawableTypeRequest.asBitmap().transform(transformations).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                }
            } else {
                if (transformations.length == 0) {
                    drawableTypeRequest.asBitmap().placeholder(drawable).error(drawable)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                } else {
                    drawableTypeRequest.asBitmap().transform(transformations).placeholder(drawable).error(drawable)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageAsBitmap(", context, uri, res, imageView, transformations, ")", e.toString());
        }
    }

    /**
     * Resource-id model with optional transformations, routed through the same shared private load
     * as the byte-array overload.
     */
    public static void loadImageView(Context context, int resId, int defId, ImageView imageView,
                                     Transformation... transformations) {
        try {
            logForDebug("loadImageView(", context, resId, defId, imageView, transformations, ")");
            DrawableTypeRequest<Integer> drawableTypeRequest = Glide.with(context).load(resId);
            load(drawableTypeRequest, context, defId, imageView, transformations);
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageView(", context, resId, defId, imageView, transformations, ")",
                    e.toString());
        }
    }

    /**
     * Shared body for the byte-array and resource-id models. The wildcard type accepts either
     * request, and defId is resolved through getDrawable. Empty transformations skip
     * bitmapTransform in the same way as in the String-based load.
     */
    private static void load(final DrawableTypeRequest<?> drawableTypeRequest, final Context context,
                             int defId, ImageView imageView, Transformation... transformations) {
        if (null != sGlideRequestListener) {
            drawableTypeRequest.listener(sGlideRequestListener);
        }
        Drawable drawable = getDrawable(context, defId);
        if (null == drawable) {
            if (transformations.length == 0) {
                drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.bitmapTransform(transformations)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } else {
            if (transformations.length == 0) {
                drawableTypeRequest.placeholder(drawable).error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.bitmapTransform(transformations).placeholder(drawable)
                        .error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        }
    }

    /**
     * Sets only the error image: the resolved drawable replaces a failed load, and no placeholder
     * is configured for the loading phase.
     */
    public static void loadImageViewNoPlace(Context context,
                                            String uri, int res, ImageView imageView) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageViewNoPlace(", context, uri, res, imageView, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageViewNoPlace(", context, uri, res, imageView, ")", e.toString());
        }
    }

    /**
     * Passes 0 as the placeholder id, so the int-based private load skips placeholder and sets
     * only the error resource given by res.
     */
    public static void loadImageViewNoPlace(Fragment fragment,
                                            String uri, int res,
                                            ImageView imageView, Transformation... transformations) {
        // The 0, 0 size means no override. For an ImageView the view's own size decides, and the
        // global cap is not applied.
        load(fragment, uri, 0, res, 0, 0, imageView, transformations);
    }

    public static void loadImageViewNoPlace(final Context context,
                                            final String uri, int res,
                                            ImageView imageView, Transformation... transformations) {
        // getDrawable runs before the try in loadNoPlace, so an unknown positive res throws to the
        // caller of this overload.
        loadNoPlace(context, uri, getDrawable(context, res), imageView, transformations);
    }

    /**
     * Like the drawable-based load, but it never calls placeholder; only error receives the
     * drawable.
     */
    private static void loadNoPlace(final Context context,
                                    final String uri, Drawable drawable, ImageView imageView,
                                    Transformation... transformations) {
        try {
            logForDebug("loadNoPlace(", context, uri, drawable, imageView, transformations, ")");
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            if (null == drawable) {
                if (transformations.length == 0) {
                    drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                } else {
                    drawableTypeRequest.bitmapTransform(transformations)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                }
            } else {
                if (transformations.length == 0) {
                    drawableTypeRequest.error(drawable)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                } else {
                    drawableTypeRequest.bitmapTransform(transformations)
                            .error(drawable)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadNoPlace(", context, uri, drawable, imageView, transformations, ")", e.toString());
        }
    }

    /**
     * Sets only the placeholder; no separate error drawable is configured for a failed load.
     */
    public static void loadImageViewNoError(Context context,
                                            String uri, int res, ImageView imageView) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageViewNoError(", context, uri, res, imageView, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.placeholder(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageViewNoError(", context, uri, res, imageView, ")", e.toString());
        }
    }

    /**
     * Placeholder-only load with optional transformations, applied through bitmapTransform when at
     * least one is given.
     */
    public static void loadImageViewNoError(Context context,
                                            String uri, int res, ImageView imageView,
                                            Transformation... transformations) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadImageViewNoError(", context, uri, res, imageView, transformations, ")", drawable);
            if (null == drawable) {
                if (transformations.length == 0) {
                    drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                } else {
                    drawableTypeRequest.bitmapTransform(transformations).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                }
            } else {
                if (transformations.length == 0) {
                    drawableTypeRequest.placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                } else {
                    drawableTypeRequest.bitmapTransform(transformations).placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageViewNoError(", context, uri, res, imageView, transformations, ")", e.toString());
        }
    }

    /**
     * Pauses the requests of the request manager for this context and of the managers of its child
     * fragments. Requests paused here start again only through resumeRequestsRecursive or
     * lifecycle events.
     */
    public static void pauseRequestsRecursive(Context context) {
        try {
            logForDebug("pauseRequestsRecursive(", context, ")");
            Glide.with(context).pauseRequestsRecursive();
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("pauseRequestsRecursive(", context, ")", e.toString());
        }
    }

    /**
     * Counterpart of pauseRequestsRecursive; it restarts requests paused in the same context
     * hierarchy.
     */
    public static void resumeRequestsRecursive(Context context) {
        try {
            logForDebug("resumeRequestsRecursive(", context, ")");
            Glide.with(context).resumeRequestsRecursive();
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("resumeRequestsRecursive(", context, ")", e.toString());
        }
    }

    /**
     * asGif makes the request fail for data that is not a GIF, and the error image is then shown.
     * dontAnimate here removes the transition into the view; it does not stop the GIF from
     * playing. The request manager is bound to the host activity.
     */
    public static void loadGifImageView(Fragment fragment,
                                        String uri, int res, ImageView imageView) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(fragment.getActivity()).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(fragment.getContext(), res);
            logForDebug("loadGifImageView(", fragment, uri, res, imageView, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.asGif().dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.asGif().dontAnimate().placeholder(drawable).error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadGifImageView(", fragment, uri, res, imageView, ")", e.toString());
        }
    }

    /**
     * GIF load with the default transition. The placeholder and error image come from res when res
     * resolves to a drawable.
     */
    public static void loadGifImageView(Context context,
                                        String uri, int res, ImageView imageView) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadGifImageView(", context, uri, res, imageView, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.asGif().placeholder(drawable).error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadGifImageView(", context, uri, res, imageView, ")", e.toString());
        }
    }

    /**
     * The placeholder, error image and decode size are applied only when width and height are both
     * above zero. For example, 300 by 200 gets all three, while 300 by 0 loads the GIF with
     * neither image nor size.
     */
    public static void loadGifImageView(Context context,
                                        String uri, int res, int width, int height, ImageView imageView) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            logForDebug("loadGifImageView(", context, uri, res, width, height, imageView, ")");
            // When res does not resolve, placeholder and error receive null here, so the view
            // shows no image in those phases.
            if (width > 0 && height > 0) {
                Drawable drawable = getDrawable(context, res);
                drawableTypeRequest.asGif().placeholder(drawable)
                        .override(width, height).error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadGifImageView(", context, uri, res, width, height, imageView, ")", e.toString());
        }
    }


    /**
     * GIF stored as an app resource. res is a separate image used as placeholder and error.
     */
    public static void loadGifImageView(Context context,
                                        int resId, int res, ImageView imageView) {
        try {
            DrawableTypeRequest<Integer> drawableTypeRequest = Glide.with(context).load(resId);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, res);
            logForDebug("loadGifImageView(", context, resId, res, imageView, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.asGif().placeholder(drawable).error(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadGifImageView(", context, resId, res, imageView, ")", e.toString());
        }
    }


    /**
     * Pauses only the requests of this context's own request manager; child fragments keep
     * loading, unlike with pauseRequestsRecursive.
     */
    public static void pauseRequests(Context context) {
        try {
            logForDebug("pauseRequests(", context, ")");
            Glide.with(context).pauseRequests();
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("pauseRequests(", context, ")", e.toString());
        }
    }

    /**
     * Resumes the requests paused by pauseRequests for the same context.
     */
    public static void resumeRequests(Context context) {
        try {
            logForDebug("resumeRequests(", context, ")");
            Glide.with(context).resumeRequests();
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("resumeRequests(", context, ")", e.toString());
        }
    }

    /**
     * Calls the request manager's destroy callback directly, which clears its requests. Loads
     * started on it afterwards are not tracked by that lifecycle.
     */
    public static void onDestroy(Context context) {
        try {
            logForDebug("onDestroy(", context, ")");
            Glide.with(context).onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("onDestroy(", context, ")", e.toString());
        }
    }

    /**
     * Empties the memory cache and bitmap pool of the process-wide Glide instance; the context
     * only locates that instance, so the call is not limited to one screen.
     */
    public static void clearMemory(Context context) {
        try {
            logForDebug("clearMemory(", context, ")");
            Glide.get(context).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("clearMemory(", context, ")", e.toString());
        }
    }

    /**
     * Loads into a target with a single BitmapTransformation. On a drawable request, transform
     * with a BitmapTransformation goes through bitmapTransform, so the transformation covers still
     * images and GIF frames. placeholder and error receive the drawable for resId, or null.
     */
    public static void loadDrawableWithTarget(Context context, String url, int resId, int width, int height,
                                              BaseTarget target, BitmapTransformation bitmapTransformation) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(url);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, resId);
            logForDebug("loadDrawableWithTarget(", context, url, resId, width, height, target, bitmapTransformation, ")", drawable);
            if (width > 0 && height > 0) {
                drawableTypeRequest.transform(bitmapTransformation).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(drawable).error(drawable).into(target);
            } else {
                drawableTypeRequest.transform(bitmapTransformation).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(drawable).error(drawable).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadDrawableWithTarget(", context, url, resId, width, height, target, bitmapTransformation, ")", e.toString());
        }
    }

    /**
     * Bitmap load into a target. Width and height both above zero fix the decode size; otherwise
     * the global cap from init applies through the BitmapRequestBuilder overload of setOverride.
     */
    public static void loadImageWithTargetAsBitmap(Context context, String url, int resId, int width, int height,
                                                   BaseTarget target) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(url);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, resId);
            logForDebug("loadImageWithTargetAsBitmap(", context, url, resId, width, height, target, target, ")", drawable);
            if (width > 0 && height > 0) {
                drawableTypeRequest.asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(drawable).override(width, height).error(drawable).into(target);
            } else {
                setOverride(drawableTypeRequest.asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(drawable).error(drawable)).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageWithTargetAsBitmap(", context, url, resId, width, height, target, target, ")", e.toString());
        }
    }

    /**
     * Drawable load into a target. A positive pair such as 320 by 180 fixes the decode size; a
     * pair with a zero or negative side falls back to the global cap, or to the target's own size
     * when no cap is set.
     */
    public static void loadImageWithTarget(Context context, String url, int resId, int width, int height,
                                           BaseTarget target) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(url);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, resId);
            logForDebug("loadImageWithTarget(", context, url, resId, width, height, target, ")", drawable);
            if (width > 0 && height > 0) {
                drawableTypeRequest.placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(width, height).error(drawable).into(target);
            } else {
                setOverride(drawableTypeRequest.placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(drawable)).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageWithTarget(", context, url, resId, width, height, target, ")", e.toString());
        }
    }

    /**
     * Takes the caller's listener in place of the global one, which is not attached here. Apart
     * from that, sizing follows the same rule: an explicit positive size, or else the global cap.
     */
    public static void loadImageWithAll(Context context, String url, int resId, int width, int height,
                                        RequestListener listener, BaseTarget target) {
        try {
            Drawable drawable = getDrawable(context, resId);
            logForDebug("loadImageWithAll(", context, url, resId, width, height, listener, target, ")", drawable);
            if (width > 0 && height > 0) {
                // Chained directly on the new request, so the caller's listener is the only one
                // this request gets.
                Glide.with(context).load(url).listener(listener).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(drawable).override(width, height).error(drawable).into(target);
            } else {
                setOverride(Glide.with(context).load(url).listener(listener).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(drawable).error(drawable)).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageWithAll(", context, url, resId, width, height, listener, target, ")", e.toString());
        }
    }

    /**
     * Caller's listener with optional transformations. In the unsized branches the chain does not
     * pass through setOverride, so the size the target reports governs, whatever cap init set.
     */
    public static void loadImageWithAll(final Context context, final String uri, int placeholderResId, int width, int height,
                                        RequestListener listener, BaseTarget target, Transformation... transformations) {
        try {
            Drawable drawable = getDrawable(context, placeholderResId);
            logForDebug("loadImageWithAll(", context, uri, placeholderResId, width, height, listener, target, transformations, ")", drawable);
            if (width > 0 && height > 0) {
                if (transformations.length == 0) {
                    Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(listener).placeholder(drawable).override(width, height).error(drawable).into(target);
                } else {
                    Glide.with(context).load(uri).bitmapTransform(transformations).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(listener).placeholder(drawable).override(width, height).error(drawable).into(target);
                }
            } else {
                if (transformations.length == 0) {
                    Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(listener).placeholder(drawable).error(drawable).into(target);
                } else {
                    Glide.with(context).load(uri).bitmapTransform(transformations).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(listener).placeholder(drawable).error(drawable).into(target);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageWithAll(", context, uri, placeholderResId, width, height, listener, target, transformations, ")", e.toString());
        }
    }

    /**
     * Bitmap target load with a placeholder resource. The explicit size wins when both sides are
     * positive; otherwise the global cap is used.
     */
    public static void loadImageAsBitmapWithTarget(Context context, String url, int placeholderResId, int width,
                                                   int height, BaseTarget target) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(url);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, placeholderResId);
            logForDebug("loadImageAsBitmapWithTarget(", context, url, placeholderResId, width, height, target, ")", drawable);
            if (width > 0 && height > 0) {
                drawableTypeRequest.asBitmap().placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(width, height).error(drawable).into(target);
            } else {
                setOverride(drawableTypeRequest.asBitmap().placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(drawable)).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageAsBitmapWithTarget(", context, url, placeholderResId, width, height, target, ")", e.toString());
        }
    }

    /**
     * Fragment version of the sized target load: the request is bound to the host activity, and
     * the drawable is resolved with the fragment's context.
     */
    public static void loadImageWithTarget(Fragment fragment, String uri, int res,
                                           int sizeWidth, int sizeHeight, BaseTarget target) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(fragment.getActivity()).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(fragment.getContext(), res);
            logForDebug("loadImageWithTarget(", fragment, uri, res, sizeWidth, sizeHeight, target, ")", drawable);
            if (sizeWidth > 0 && sizeHeight > 0) {
                drawableTypeRequest.placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(sizeWidth, sizeHeight).error(drawable).into(target);
            } else {
                setOverride(drawableTypeRequest.placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(drawable)).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageWithTarget(", fragment, uri, res, sizeWidth, sizeHeight, target, ")", e.toString());
        }
    }

    /**
     * Goes through the int-based private load with the same id for placeholder and error. For a
     * target given neither a positive size nor a transformation, that path applies the global cap.
     */
    public static void loadImageWithTarget(final Fragment fragment, final String uri, int placeholderResId,
                                           int sizeWidth, int sizeHeight, BaseTarget target, Transformation... transformations) {
        load(fragment, uri, placeholderResId, placeholderResId, sizeWidth, sizeHeight, target, transformations);
    }

    public static void loadImageWithTargetAsBitmap(final Context context, final String uri, int placeholderResId,
                                                   int sizeWidth, int sizeHeight, BaseTarget target,
                                                   Transformation... transformations) {
        // This helper has no try block, so an exception from getDrawable or from Glide reaches the
        // caller instead of being logged.
        Drawable drawable = getDrawable(context, placeholderResId);
        DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
        logForDebug("loadImageWithTargetAsBitmap(", context, uri, placeholderResId, sizeWidth, sizeHeight, target, transformations, ")", drawable);
        // The same drawable is passed as placeholder and error. loadAsBitMap switches to a bitmap
        // builder, and the generic load applies size, cap and transformations.
        loadAsBitMap(drawableTypeRequest, drawable, drawable, sizeWidth, sizeHeight, target, transformations);
    }

    /**
     * The caller supplies the drawable; a null drawable means the generic load sets neither
     * placeholder nor error.
     */
    public static void loadImageWithTargetAsBitmap(final Context context, final String uri, Drawable drawable,
                                                   int sizeWidth, int sizeHeight, BaseTarget target,
                                                   Transformation... transformations) {
        logForDebug("loadImageWithTargetAsBitmap(", context, uri, drawable, sizeWidth, sizeHeight, target, transformations, ")", drawable);
        DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
        loadAsBitMap(drawableTypeRequest, drawable, drawable, sizeWidth, sizeHeight, target, transformations);
    }

    /**
     * Placeholder and error come from separate ids, so a failed load can show a different image
     * from the one shown while loading.
     */
    public static void loadImageWithTarget(Context context, String uri, int resId, int failResId,
                                           int sizeWidth, int sizeHeight, BaseTarget target) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, resId);
            Drawable fail = getDrawable(context, failResId);
            logForDebug("loadImageWithTarget(", context, uri, resId, failResId, sizeWidth, sizeHeight, target, ")", drawable, fail);
            if (sizeWidth > 0 && sizeHeight > 0) {
                drawableTypeRequest.placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(sizeWidth, sizeHeight).error(fail).into(target);
            } else {
                setOverride(drawableTypeRequest.placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(fail)).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageWithTarget(", context, uri, resId, failResId, sizeWidth, sizeHeight, target, ")", e.toString());
        }
    }

    /**
     * Single BitmapTransformation into a target with no placeholder, no error image and no global
     * cap; the target's reported size decides the decode size.
     */
    public static void loadImageWithTarget(Context context, String uri, BaseTarget target, BitmapTransformation multiTransformation) {
        try {
            logForDebug("loadImageWithTarget(", context, uri, target, multiTransformation, ")");
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            drawableTypeRequest.transform(multiTransformation).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageWithTarget(", context, uri, target, multiTransformation, ")", e.toString());
        }
    }

    /**
     * asGif then transformFrame applies a Bitmap transformation to each frame of the GIF, so the
     * animation keeps playing with the transformation applied. Data that is not a GIF fails the
     * request.
     */
    public static void loadGifWithTarget(Context context, String uri, BaseTarget target, Transformation<Bitmap> multiTransformation) {
        try {
            logForDebug("loadGifWithTarget(", context, uri, target, multiTransformation, ")");
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            drawableTypeRequest.asGif().transformFrame(multiTransformation).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadGifWithTarget(", context, uri, target, multiTransformation, ")", e.toString());
        }
    }

    /**
     * Fragment version of the load with separate placeholder and error ids; the sizing rules match
     * the Context version.
     */
    public static void loadImageWithTarget(Fragment fragment, String uri, int resId, int failResId,
                                           int sizeWidth, int sizeHeight, BaseTarget target) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(fragment.getActivity()).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(fragment.getContext(), resId);
            Drawable fail = getDrawable(fragment.getContext(), failResId);
            logForDebug("loadImageWithTarget(", fragment, uri, resId, failResId, sizeWidth, sizeHeight, target, ")", drawable, fail);
            if (sizeWidth > 0 && sizeHeight > 0) {
                drawableTypeRequest.placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(sizeWidth, sizeHeight).error(fail).into(target);
            } else {
                setOverride(drawableTypeRequest.placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(fail)).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageWithTarget(", fragment, uri, resId, failResId, sizeWidth, sizeHeight, target, ")", e.toString());
        }
    }

    /**
     * Uses only the caller's listener, not the global one. The drawable for defaultResId serves as
     * placeholder and error when it resolves.
     */
    public static void loadImageWithListener(final Context context, final String uri,
                                             int defaultResId, ImageView imageView, RequestListener listener) {
        try {
            Drawable drawable = getDrawable(context, defaultResId);
            logForDebug("loadImageWithListener(", context, uri, defaultResId, imageView, listener, ")", drawable);
            if (null == drawable) {
                Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(listener).into(imageView);
            } else {
                Glide.with(context).load(uri).placeholder(drawable).error(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(listener).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageWithListener(", context, uri, defaultResId, imageView, listener, ")", e.toString());
        }
    }

    /**
     * Caller's listener with an error image only, so nothing is configured for the loading phase.
     */
    public static void loadImageWithListenerNoPlaceWithError(final Context context, final String uri,
                                                             int errorResId, ImageView imageView, RequestListener listener) {
        try {
            Drawable drawable = getDrawable(context, errorResId);
            logForDebug("loadImageWithListenerNoPlaceWithError(", context, uri, errorResId, imageView, listener, ")", drawable);
            if (null == drawable) {
                Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(listener).into(imageView);
            } else {
                Glide.with(context).load(uri).error(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(listener).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageWithListenerNoPlaceWithError(", context, uri, errorResId, imageView, listener, ")", e.toString());
        }
    }

    /**
     * Fetches the image into Glide's caches without any view, so a later load of the same uri can
     * be served from them. Placeholder and error are set but nothing displays them.
     */
    public static void preloadPicture(Context context, String uri, int defaultResId) {
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, defaultResId);
            logForDebug("preloadPicture(", context, uri, defaultResId, ")", drawable);
            if (null == drawable) {
                drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
            } else {
                drawableTypeRequest.placeholder(drawable).error(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("preloadPicture(", context, uri, defaultResId, ")", e.toString());
        }
    }

    /**
     * Declares throws Exception and catches nothing, so callers must handle any failure
     * themselves.
     */
    public static void loadImageWithCallback(Context context, String uri, GlideDrawableImageViewTarget glideDrawableImageViewTarget) throws Exception {
        logForDebug("loadImageWithCallback(", context, uri, glideDrawableImageViewTarget, ")");
        Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(glideDrawableImageViewTarget);
    }

    /**
     * 加载到不处理 onLoadCleared 的 target，请求被清除时保留当前图片
     *
     * @param context
     * @param uri
     * @param defaultResId
     * @param imageView
     * @param transformations
     */
    public static void loadImageViewWithoutClear(final Context context,
                                                 final String uri, int defaultResId, final ImageView imageView,
                                                 BitmapTransformation... transformations) {
        // The target shows results and placeholders like a normal drawable target, but its clear
        // callback does nothing.
        GlideDrawableImageViewTarget customTarget = new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // Delegating to super keeps the target's normal handling of the drawable and
                // animation before the view is given the drawable directly.
                super.onResourceReady(glideDrawable, glideAnimation);
                imageView.setImageDrawable(glideDrawable);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
            }

            // Left empty so that a clear, for example from Glide.clear or from a new request on
            // this target, does not replace the shown image with the placeholder as
            // ImageViewTarget would.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        };
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable drawable = getDrawable(context, defaultResId);
            logForDebug("loadImageViewWithoutClear(", context, uri, defaultResId, imageView, transformations, ")", drawable);
            // customTarget is a BaseTarget, so the generic load takes the target branch. With no
            // transformations and a 0, 0 size it goes through setOverride and the global cap; with
            // any transformation it loads at the size the target reports.
            load(drawableTypeRequest, drawable, drawable, 0, 0, customTarget, transformations);
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageViewWithoutClear(", context, uri, defaultResId, imageView, transformations, ")", e.toString());
        }
    }

    /**
     * Cancels the request tied to this view and releases its resources, so a recycled view stops
     * receiving an older load.
     */
    public static void clear(View view) {
        try {
            logForDebug("clear(", view, ")");
            Glide.clear(view);
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("clear(", view, ")", e.toString());
        }
    }

    /**
     * Same as clear(View), but for a target that the caller created and kept.
     */
    public static void clear(BaseTarget target) {
        try {
            logForDebug("clear(", target, ")");
            Glide.clear(target);
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("clear(", target, ")", e.toString());
        }
    }

    /**
     * bitmap 复用池
     *
     * @param context 上下文
     */
    public static BitmapPool getBitmapPool(Context context) {
        // Null stays as the result when Glide.get fails, so callers must check for null before
        // using the pool.
        BitmapPool bitmapPool = null;
        try {
            bitmapPool = Glide.get(context).getBitmapPool();
            logForDebug("getBitmapPool(", context, ")", bitmapPool);
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("getBitmapPool(", context, ")", e.toString());
        }
        return bitmapPool;
    }

    /**
     * Blocking bitmap load: the calling thread waits up to ms milliseconds for the result, and a
     * timeout or any other failure returns null.
     */
    public static Bitmap syncLoadImage(Context context, String url, long ms) {
        try {
            logForDebug("syncLoadImage(", context, url, ms, ")");
            // Integer.MIN_VALUE for both sides is Glide 3's original-size marker, so the bitmap
            // keeps the source dimensions and is not scaled to a view.
            return Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get(ms, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("syncLoadImage(", context, url, ms, ")", e.toString());
            return null;
        }
    }

    /**
     * 占位图片 & 错误时，是单独的图片
     */
    public static void loadImageViewWithPlaceAndError(final Context context,
                                                      final String uri,
                                                      int placeResId,
                                                      int errorResId,
                                                      ImageView imageView) {
        // The error image is applied only together with the placeholder. For example, a placeResId
        // of 0 with a valid errorResId takes the first branch and sets neither image.
        try {
            DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(uri);
            if (null != sGlideRequestListener) {
                drawableTypeRequest.listener(sGlideRequestListener);
            }
            Drawable placeRes = getDrawable(context, placeResId);
            Drawable errorRes = getDrawable(context, errorResId);
            logForDebug("loadImageViewWithPlaceAndError(", context, uri, placeResId, errorResId, imageView, ")", placeRes, errorRes);
            if (null == placeRes) {
                drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                drawableTypeRequest.placeholder(placeRes).error(errorRes)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("loadImageViewWithPlaceAndError(", context, uri, placeResId, errorResId, imageView, ")", e.toString());
        }
    }

    /**
     * Guards against a null fragment, then binds the request to the host activity and hands it to
     * the int-based load, where Glide resolves the resource ids.
     */
    private static void load(final Fragment fragment, final String uri,
                             int placeholderResId, int errorResId,
                             int sizeWidth, int sizeHeight, Object object,
                             Transformation... transformations) {
        if (null == fragment) {
            printException("context is null");
            return;
        }
        logForDebug("load(", fragment, uri, placeholderResId, errorResId,
                sizeWidth, sizeHeight, object, transformations, ")");
        // This call is outside any try, so an exception from Glide.with reaches the public caller.
        DrawableTypeRequest<String> drawableTypeRequest = Glide.with(fragment.getActivity()).load(uri);
        load(drawableTypeRequest, placeholderResId, errorResId,
                sizeWidth, sizeHeight, object, transformations);
    }

    /**
     * Int-based shared load. Resource ids are passed to Glide as numbers, and each option is
     * applied only when its value is meaningful: an id above zero, both sizes above zero, or at
     * least one transformation.
     */
    private static void load(DrawableTypeRequest<?> drawableTypeRequest,
                             int placeholderResId, int errorResId,
                             int sizeWidth, int sizeHeight, Object object,
                             Transformation... transformations) {
        if (null == drawableTypeRequest) {
            printException("request is null");
            return;
        }
        if (null != sGlideRequestListener) {
            drawableTypeRequest.listener(sGlideRequestListener);
        }
        // diskCacheStrategy returns the same request object, so the listener attached just above
        // stays on this builder.
        DrawableRequestBuilder builder = drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        if (null == builder) {
            printException("builder is null");
            return;
        }
        BaseTarget target = null;
        ImageView imageView = null;
        // Decides the destination by run-time type. A BaseTarget is checked first, and anything
        // else, null included, is logged and dropped without a load.
        if (object instanceof BaseTarget) {
            target = (BaseTarget) object;
        } else if (object instanceof ImageView) {
            imageView = (ImageView) object;
        } else {
            printException("null == view && null == target");
            return;
        }
        try {
            // Ids of 0 or below are skipped; callers such as loadImageViewNoPlace pass 0 to
            // suppress the placeholder.
            if (placeholderResId > 0) {
                builder.placeholder(placeholderResId);
            }
            if (errorResId > 0) {
                builder.error(errorResId);
            }
            if (sizeWidth > 0 && sizeHeight > 0) {
                builder.override(sizeWidth, sizeHeight);
            }
            if (transformations.length > 0) {
                builder.bitmapTransform(transformations);
            }
            if (null != imageView) {
                // ImageView destinations are never capped: Glide sizes them from layout, plus any
                // explicit override set above.
                builder.into(imageView);
            } else if ((sizeWidth > 0 && sizeHeight > 0) || transformations.length > 0) {
                builder.into(target);
            } else {
                setOverride(builder).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("load(", drawableTypeRequest, placeholderResId, errorResId,
                    sizeWidth, sizeHeight, object, transformations, ")", e.toString());
        }
    }

    /**
     * Drawable-based wrapper: attaches the global listener, sets source disk caching and passes
     * the typed builder to the generic load.
     */
    private static <T> void load(final DrawableTypeRequest<T> drawableTypeRequest, Drawable res,
                                 Drawable resErr, int sizeWidth,
                                 int sizeHeight, Object object, Transformation... transformations) {
        if (null == drawableTypeRequest) {
            printException("request is null");
            return;
        }
        if (null != sGlideRequestListener) {
            drawableTypeRequest.listener(sGlideRequestListener);
        }
        DrawableRequestBuilder<T> load = drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        GlideUtils.load(load, res, resErr, sizeWidth, sizeHeight, object, transformations);
    }

    /**
     * Converts the request to a bitmap builder before setting the disk strategy, so size and
     * transformation calls in the generic load act on Bitmap resources.
     */
    private static <T> void loadAsBitMap(final DrawableTypeRequest<T> drawableTypeRequest, Drawable res,
                                         Drawable resErr, int sizeWidth,
                                         int sizeHeight, Object object, Transformation... transformations) {
        if (null == drawableTypeRequest) {
            printException("request is null");
            return;
        }
        if (null != sGlideRequestListener) {
            drawableTypeRequest.listener(sGlideRequestListener);
        }
        BitmapRequestBuilder<T, Bitmap> bitmapRequestBuilder =
                drawableTypeRequest.asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE);
        GlideUtils.load(bitmapRequestBuilder, res, resErr, sizeWidth, sizeHeight, object, transformations);
    }

    /**
     * Generic body for drawable and bitmap builders. Null drawables skip placeholder and error,
     * only a positive size pair is applied, and the destination is chosen by run-time type, with a
     * BaseTarget checked before an ImageView.
     */
    private static void load(GenericRequestBuilder multi, Drawable res,
                             Drawable resErr, int sizeWidth,
                             int sizeHeight, Object object, Transformation... transformations) {
        if (null == multi) {
            printException("builder is null");
            return;
        }
        BaseTarget target = null;
        ImageView imageView = null;
        if (object instanceof BaseTarget) {
            target = (BaseTarget) object;
        } else if (object instanceof ImageView) {
            imageView = (ImageView) object;
        } else {
            printException("null == view && null == target");
            return;
        }
        try {
            if (null != res) {
                multi.placeholder(res);
            }
            if (null != resErr) {
                multi.error(resErr);
            }
            if (sizeWidth > 0 && sizeHeight > 0) {
                multi.override(sizeWidth, sizeHeight);
            }
            if (transformations.length > 0) {
                // Drawable builders need bitmapTransform to wrap Bitmap transformations for GIF
                // frames too; bitmap builders take them as they are through transform.
                if (multi instanceof DrawableRequestBuilder) {
                    ((DrawableRequestBuilder) multi).bitmapTransform(transformations);
                } else {
                    multi.transform(transformations);
                }
            }
            if (null != imageView) {
                multi.into(imageView);
            } else if ((sizeWidth > 0 && sizeHeight > 0) || transformations.length > 0) {
                multi.into(target);
            } else {
                // multi has the static type GenericRequestBuilder, so the generic setOverride
                // overload is chosen here.
                setOverride(multi).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logForDebug("load(", multi, res, resErr, sizeWidth, sizeHeight, object, transformations, ")", e.toString());
        }
    }

    /**
     * Central resolver for placeholder and error ids. A null context is logged and yields null,
     * and so does an id of 0 or below, which lets callers pass 0 for "no image".
     */
    private static Drawable getDrawable(Context context, int res) {
        if (null == context) {
            printException("context is null");
            return null;
        }
        if (res <= 0) {
            return null;
        }
        // A positive id that does not exist makes Resources.getDrawable throw
        // Resources.NotFoundException, which is caught only where the caller wraps this in try.
        return context.getResources().getDrawable(res);
    }

    /**
     * Logs the message as an error and prints the stack trace of a freshly made exception, which
     * shows the calling path without throwing anything.
     */
    private static void printException(String msg) {
        LogUtil.e(TAG, msg);
        new Exception(msg).printStackTrace();
    }

    /**
     * Writes output only when the tag is loggable at DEBUG; Android's default level for a tag is
     * INFO, so this stays silent until the tag's level is raised. Each element is followed by ",
     * ", so ("clear(", v, ")") prints "clear(, v, ), ", and an array prints as its type and hash,
     * not its contents.
     */
    public static void logForDebug(Object... msg) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            if (null != msg && msg.length != 0) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int m = 0; m < msg.length; m++) {
                    stringBuffer.append(msg[m]).append(", ");
                }
                Log.d(TAG, stringBuffer.toString());
            }
        }
    }

    /**
     * Applies the global cap only when both values are positive, for example 1280 by 720;
     * otherwise it returns the builder unchanged. There are four overloads so that each builder
     * keeps its static type after capping, and Java picks one by the argument's declared type.
     */
    private static <T> DrawableRequestBuilder<T> setOverride(DrawableRequestBuilder<T> builder) {
        if (GlideUtils.sMaxWidth > 0 && GlideUtils.sMaxHeight > 0) {
            return builder.override(GlideUtils.sMaxWidth, GlideUtils.sMaxHeight);
        }
        return builder;
    }

    private static <T> BitmapRequestBuilder<T, Bitmap> setOverride(BitmapRequestBuilder<T, Bitmap> builder) {
        if (GlideUtils.sMaxWidth > 0 && GlideUtils.sMaxHeight > 0) {
            return builder.override(GlideUtils.sMaxWidth, GlideUtils.sMaxHeight);
        }
        return builder;
    }

    /**
     * The GIF overload returns the generic builder type, so a chain after it only offers
     * GenericRequestBuilder methods.
     */
    private static <T> GenericRequestBuilder setOverride(GifRequestBuilder<T> builder) {
        if (GlideUtils.sMaxWidth > 0 && GlideUtils.sMaxHeight > 0) {
            return builder.override(GlideUtils.sMaxWidth, GlideUtils.sMaxHeight);
        }
        return builder;
    }

    /**
     * Fallback for raw builders, such as the one in the generic load. override returns the same
     * builder, so the cap changes the request in place.
     */
    private static GenericRequestBuilder setOverride(GenericRequestBuilder builder) {
        if (GlideUtils.sMaxWidth > 0 && GlideUtils.sMaxHeight > 0) {
            return builder.override(GlideUtils.sMaxWidth, GlideUtils.sMaxHeight);
        }
        return builder;
    }
}
