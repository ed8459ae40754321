/*
 * Glide module that sets ARGB_8888 as the preferred decode format in Glide's default request
 * options; registerComponents adds no custom components.
 */
package is.zigzag.posteroid.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

public class GlideConfiguration implements GlideModule {
	@Override
	public final void applyOptions(Context context, GlideBuilder builder) {
		builder.setDefaultRequestOptions(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888));
	}

	@Override
	public final void registerComponents(Context context, Glide glide, Registry registry) {
	}
}
