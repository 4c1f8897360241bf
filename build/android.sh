#!/usr/bin/env bash
# Android part of the Maven build: puts each unpacked AAR's classes.jar into target/classes (so it is
# on the compile and test class paths), links the app's and every AAR's resources with aapt2 into R
# classes and the resource apk Robolectric loads, and builds the JNI stand-in library (stubs/native).
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aapt/compiled $T/generated-sources/r $T/android-test-config/com/android/tools $T/native

mkdir -p $T/classes
for aar in $T/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir.tmp" && (cd "$dir.tmp" && jar xf "$ROOT/$aar")
    [ ! -f "$dir.tmp/classes.jar" ] || (cd $T/classes && jar xf "$ROOT/$dir.tmp/classes.jar" && rm -rf META-INF)
    mv "$dir.tmp" "$dir"
  fi
done

# aapt2 compile: each AAR's res/ (once) and the app's res/ (every build)
libs=() packages=()
for res in $(find $T/aar -mindepth 2 -maxdepth 2 -type d -name res | sort); do
  dir=$(dirname "$res"); name=$(basename "$dir")
  zip=$T/aapt/compiled/$name.zip
  [ -f "$zip" ] || aapt2 compile --dir "$res" -o "$zip"
  libs+=(-R "$zip")
  if [ -f "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -f $T/aapt/app.zip
aapt2 compile --dir src/main/res -o $T/aapt/app.zip
rm -rf $T/generated-sources/r/*
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --min-sdk-version 21 --target-sdk-version 34 \
  "${libs[@]}" -R $T/aapt/app.zip -A src/main/assets \
  --java $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -o $T/aapt/resources.apk

cat > $T/android-test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/aapt/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.BribeNor.postermaker
PROPS

# JNI stand-in for the absent native library that com.fennotro.buildlibrary.JniUtils loads
JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" stubs/native/native-lib-sticker.c \
  -o $T/native/libnative-lib-sticker.so
