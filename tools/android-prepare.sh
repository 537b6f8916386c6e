#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here (see shared/android-build.md):
# unpack each AAR that copy-dependencies put in target/aars (classes onto target/classes),
# make R with Debian's aapt into every package that the code imports R from and into each
# AAR's package, and tell Robolectric where the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

pkgs=()
resdirs=()
# An apklib is sources and res: its Java goes into the build (less the web views, which use
# android.util.FloatMath, gone from the SDK), its res to aapt.
for apklib in "$T"/aars/*.apklib; do
  [ -f "$apklib" ] || continue
  dir="$T/aars/$(basename "$apklib" .apklib)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" "$T/apklib-src"; unzip -q -o "$apklib" -d "$dir"
    cp -r "$dir"/src/. "$T/apklib-src/"
    find "$T/apklib-src" -name 'PullToRefreshWebView*.java' -delete
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  resdirs+=(-S "$dir/res")
done
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aars/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*'; done
    touch "$dir"
  fi
  # ARouter is built on the old support library: its references are pointed at AndroidX.
  [ "$name" = arouter-api ] && python3 tools/jetify.py $(find "$T/classes/com/alibaba/android/arouter" -name '*.class')
  # The old support library is only on the class path (AndPermission and ARouter's compiler need it).
  case "$name" in support-*) continue;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resdirs+=(-S "$dir/res")
done

# Every package that the app's own code imports R from.
while read -r p; do pkgs+=("$p"); done < <(grep -rhoE '^import ([a-z_][a-zA-Z0-9_]*\.)+R;' src/main/java stubs/java 2>/dev/null \
  | sed -E 's/^import (.*)\.R;/\1/' | sort -u)
# com.lenovo.rank uses the R of its own package, with no import.
pkgs+=(com.lenovo.rank)
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$app_pkg" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/app.ap_"

# ARouter's annotation processor knows only the support Fragment: point it at AndroidX too.
if [ -f "$T/processors/arouter-compiler.jar" ] \
    && [ "$(unzip -p "$T/processors/arouter-compiler.jar" | grep -c 'android.support.v4.app.Fragment')" != 0 ]; then
  rm -rf "$T/processors/arouter-compiler"; mkdir -p "$T/processors/arouter-compiler"
  unzip -q "$T/processors/arouter-compiler.jar" -d "$T/processors/arouter-compiler"
  python3 tools/jetify.py $(find "$T/processors/arouter-compiler" -name '*.class')
  rm "$T/processors/arouter-compiler.jar" && jar --create --file "$T/processors/arouter-compiler.jar" -C "$T/processors/arouter-compiler" .
fi

root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$(cd "$T" && pwd)/app.ap_
android_custom_package=$app_pkg
PROPS
