#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources): unpacks the AARs that copy-dependencies put in
# target/aar, puts their classes on the class path (test-only ones on the test class path) and runs
# aapt once over the app's and the libraries' resources, which makes every R class and the resource
# APK with matching ids. Last, it tells Robolectric where that APK and the manifest are.
set -e
cd "$(dirname "$0")"
t=$PWD/target res=() pkgs=()
for aar in "$t"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  case ${aar##*/} in androidx.test*) c=$t/test-classes ;; *) c=$t/classes ;; esac
  mkdir -p "$c"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$c"
  if [ "$c" = "$t/classes" ] && [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=de.cyrolio.event
END
