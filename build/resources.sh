#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, res for aapt) and runs Debian's aapt 1,
# which generates R for the app package and every package the code imports R from.
# Usage: resources.sh <basedir> <build dir> <extra R packages, ':'-joined>
set -euo pipefail
base=$1; out=$2; extra=$3
fw=/usr/share/android-framework-res/framework-res.apk
aars=$out/aar/main; work=$out/aar/unpacked; gen=$out/generated-sources/aapt
rm -rf "$work" "$gen"; mkdir -p "$work" "$gen" "$out/classes" "$out/aapt" "$out/tmp"
resdirs=(); packages=$extra
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$work/$name
  mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
  done
  rm -f "$out/classes/module-info.class" "$out/classes/META-INF/MANIFEST.MF"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    resdirs+=(-S "$dir/res")
  fi
  [ -n "$pkg" ] && packages=$packages:$pkg
done
# Test AARs (Robolectric's androidx.test ones): classes only, into target/test-classes.
mkdir -p "$out/test-classes"
for aar in "$out"/aar/test/*.aar; do
  [ -f "$aar" ] && [ ! -f "$aars/$(basename "$aar")" ] || continue
  dir=$work/test-$(basename "$aar" .aar); mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/test-classes"
  done
  rm -f "$out/test-classes/module-info.class" "$out/test-classes/META-INF/MANIFEST.MF"
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  -I "$fw" "${assets[@]}" -J "$gen" --extra-packages "$packages" --output-text-symbols "$out/aapt" -F "$out/aapt/resources.ap_"
