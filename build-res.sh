#!/bin/sh
# Build step (run by maven-antrun at generate-sources): unpacks the AARs that
# dependency:copy-dependencies put in target/aar, links the resources with
# Debian's aapt into R classes and target/app.ap_, writes Robolectric's
# test_config.properties.
set -e
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=""
PKGS=""
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  case "$name" in
    monitor-*|espresso-*) out=$T/test-classes ;;
    *) out=$T/classes ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  case "$name" in support-compat-*|monitor-*|espresso-*) continue ;; esac
  if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
    RES="$RES -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$pkg"
  fi
done
PKGS="${PKGS#:}:com.lanlatra.novel.modules_bookstore:com.lanlatra.novel.modules_index:com.lanlatra.novel.modules_reader:com.lanlatra.novel.modules_user:com.lanlatra.simple_skin_lib"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$PKGS"
ABS=$(pwd)
printf 'android_resource_apk=%s/%s/app.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\n' "$ABS" $T "$ABS" \
  > $T/test-classes/com/android/tools/test_config.properties
