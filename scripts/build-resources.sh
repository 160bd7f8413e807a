#!/usr/bin/env bash
# Run by Maven at generate-sources, with the build folder as its argument. Unpacks the AARs that
# Maven copied to <target>/aar/<scope>, merges their classes into <target>/aar-classes/<scope> for
# the class paths, builds R and the resource package with Debian's aapt, and tells Robolectric
# where that package is.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$(realpath "$1")
framework=/usr/share/android-framework-res/framework-res.apk
res=(-S src/main/res)
for scope in compile test; do
  classes="$target/aar-classes/$scope"
  rm -rf "$classes"
  mkdir -p "$classes"
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="${aar%.aar}"
    rm -rf "$dir"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$classes" && jar xf "$dir/classes.jar"); fi
    if [ "$scope" = compile ] && [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/app.apk" \
  --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.mediacompat:android.support.v7.appcompat:android.support.v7.preference:android.support.v7.recyclerview
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$target/app.apk" "$PWD/src/main/AndroidManifest.xml" com.mivorio.dev811354.app967902 \
  > "$config/test_config.properties"
