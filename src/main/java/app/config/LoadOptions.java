/*
 * Holds an immutable set of bitmap loading settings, built through the nested Builder. Callers
 * chain setters and call build, and the constructor then copies each builder field once through
 * the static read helpers. Later builder changes therefore do not reach an instance that is
 * already built. No value is validated, so each getter returns exactly what was set.
 */
package app.config;

import app.source.ImageSource2;

public final class LoadOptions {
    private final boolean isEncrypted;
    private final int maxSize;
    private final boolean isMutable;
    private final int sampleSize;
    private final ImageSource2 source;
    private final boolean isRounded;
    private final boolean isFitted;
    private final int fitSize;

    /**
     * The constructor is package-private, so instances come only from Builder.build or from code
     * in this package.
     */
    LoadOptions(Builder builder) {
        this.isEncrypted = Builder.readEncrypted(builder);
        this.maxSize = Builder.readMaxSize(builder);
        this.isMutable = Builder.readMutable(builder);
        this.sampleSize = Builder.readSampleSize(builder);
        this.source = Builder.readSource(builder);
        this.isRounded = Builder.readRounded(builder);
        this.isFitted = Builder.readFitted(builder);
        this.fitSize = Builder.readFitSize(builder);
    }

	public int getSampleSize() {
		return sampleSize;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public ImageSource2 getSource() {
		return source;
	}

	public boolean isMutable() {
		return isMutable;
	}

	public boolean isEncrypted() {
		return isEncrypted;
	}

	public final int getFitSize() {
		return fitSize;
	}

	public final boolean isFitted() {
		return isFitted;
	}

	public final boolean isRounded() {
		return isRounded;
	}

	/**
	 * The builder is mutable and reusable: each build call takes a snapshot of the current values.
	 * Unset options stay false or 0, and the source stays null.
	 */
	public static final class Builder {
		private boolean encrypted = false;
		private int maxSize = 0;
		private boolean mutable = false;
		/**
		 * The sample size starts at 1, while the other numeric options start at 0.
		 */
		private int sampleSize = 1;
		private ImageSource2 source;
		private boolean rounded = false;
		private boolean fitted = false;
		private int fitSize = 0;

		static int readSampleSize(Builder builder) {
			return builder.sampleSize;
		}

		static int readFitSize(Builder builder) {
			return builder.fitSize;
		}

		static int readMaxSize(Builder builder) {
			return builder.maxSize;
		}

		static ImageSource2 readSource(Builder builder) {
			return builder.source;
		}

		static boolean readFitted(Builder builder) {
			return builder.fitted;
		}

		static boolean readMutable(Builder builder) {
			return builder.mutable;
		}

		static boolean readEncrypted(Builder builder) {
			return builder.encrypted;
		}

		static boolean readRounded(Builder builder) {
			return builder.rounded;
		}

		public LoadOptions build() {
			return new LoadOptions(this);
		}

		/**
		 * The fit size and the fitted flag are set together, and fitSize is stored even when
		 * fitted is false.
		 */
		public Builder setFit(int fitSize, boolean fitted) {
			this.fitted = fitted;
			this.fitSize = fitSize;
			return this;
		}

		public Builder setSampleSize(int sampleSize) {
			this.sampleSize = sampleSize;
			return this;
		}

		public Builder setMaxSize(int maxSize) {
			this.maxSize = maxSize;
			return this;
		}

		public Builder setRounded(boolean rounded) {
			this.rounded = rounded;
			return this;
		}

		public Builder setMutable(boolean mutable) {
			this.mutable = mutable;
			return this;
		}

		public Builder setEncrypted(boolean encrypted) {
			this.encrypted = encrypted;
			return this;
		}

		public Builder setSource(ImageSource2 source) {
			this.source = source;
			return this;
		}
	}
}
