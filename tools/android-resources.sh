#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): Maven puts no AAR on a class path,
# so this unpacks the copied AARs, puts their classes into target/classes, and runs aapt once over
# the app's res plus every library's res to make R (for the app and each library package), a
# resources apk, the manifest with the application id, and the test_config.properties that
# Robolectric's binary resource mode reads.
# Usage: android-resources.sh BUILD_DIR R_PACKAGE APPLICATION_ID FRAMEWORK_RES_APK
set -euo pipefail
build=$1 pkg=$2 appid=$3 framework=$4
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$build/aar" "$build/classes" "$build/test-classes/com/android/tools" "$build/generated-sources/r"

res_args=() extra=()
for aar in "$build"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$build/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$build/classes"
    done
  fi
  if [ -s "$dir/R.txt" ]; then
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    extra+=("$package")
    # androidx resources clash with the support library's attrs; their R classes come out right without them
    case "$package" in androidx.*) ;; *) [ -d "$dir/res" ] && res_args+=(-S "$dir/res") ;; esac
  fi
done

manifest="$build/AndroidManifest.xml"
sed "s/package=\"$pkg\"/package=\"$appid\"/" "$base/src/main/AndroidManifest.xml" > "$manifest"
app_res=()
[ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
extra_arg=()
[ ${#extra[@]} -gt 0 ] && extra_arg=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" --rename-manifest-package "$appid" \
  "${app_res[@]}" "${res_args[@]}" "${extra_arg[@]}" \
  -I "$framework" -J "$build/generated-sources/r" -F "$build/resources.apk"
# Manifest.java is checked in with the sources
find "$build/generated-sources/r" -name Manifest.java -delete

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$build/resources.apk
android_custom_package=$pkg
PROPS
