#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by pom.xml in generate-sources:
#  - unpacks each AAR that Maven copied to target/aars (app/ and test/) and puts its classes on the
#    compile (target/classes) or test (target/test-classes) classpath;
#  - runs Debian's aapt over the app's and the AARs' resources to make R (app package and every AAR
#    package) and the resource apk with the assets;
#  - writes Robolectric's test_config.properties and robolectric-deps.properties.
# Usage: prepare-android.sh TARGET_DIR ANDROID_ALL_JAR ANDROID_ALL_VERSION
set -euo pipefail

target=$1 android_all_jar=$2 android_all_version=$3
basedir=$(cd "$(dirname "$0")/../.." && pwd)
framework_res=/usr/share/android-framework-res/framework-res.apk
app_package=com.evdevio.mobilebadge.ble20

command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }

# The data-binding library 1.3.1 is served with an older binding API: only its observables and
# change registries are used, the rest stands in stubs/.
databinding_excludes=('android/databinding/ViewDataBinding*' 'android/databinding/DataBindingUtil*'
  'android/databinding/ViewStubProxy*' 'android/databinding/OnRebindCallback*'
  'com/android/databinding/library/BuildConfig*')

res_args=() packages=()
unpack() { # $1: folder of copied AARs, $2: classes folder
  local aar dir
  mkdir -p "$2"
  while IFS= read -r aar; do
    dir=$target/aar/${aar#"$1"/}  # by repository path: two artifacts are named runtime-1.1.1
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      # (unzip names each exclusion that a jar lacks; its exit status still tells of failures)
      unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*' "${databinding_excludes[@]}" >/dev/null 2>&1
    fi
    if [ "$2" = "$target/classes" ]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done < <(find "$1" -name '*.aar' | sort)
}
unpack "$target/aars/app" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$basedir/src/main/AndroidManifest.xml" -S "$basedir/src/main/res" "${res_args[@]}" \
  -A "$basedir/src/main/assets" -I "$framework_res" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --custom-package "$app_package" --extra-packages "$extra"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$basedir/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
EOF
echo "org.robolectric\\:android-all\\:$android_all_version=$android_all_jar" \
  > "$target/test-classes/robolectric-deps.properties"
