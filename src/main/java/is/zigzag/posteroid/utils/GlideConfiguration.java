package is.zigzag.posteroid.utils;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.e.a_2 {
	@Override
	public final void a(h_2 builder) {
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
