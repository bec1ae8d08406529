#!/usr/bin/env bash
# Makes R and the app's resources with Debian's aapt, for the compiler and for Robolectric.
# Called by Maven in generate-sources with the build directory. Unpacks each AAR and its classes.jar
# into target/classes (Maven puts no AAR on a class path), links src/main/res with every AAR's
# res/ against Debian's framework-res.apk, writes R for the app and for each library, the
# resources APK, and the test_config.properties through which Robolectric loads them.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/generated-sources/aapt" "$target/test-classes/com/android/tools"
resdirs=(-S "$base/src/main/res")
packages=()
for file in "$target"/aar/*.aar; do
  aar="${file%.aar}"
  if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
    rm -rf "$aar"
    unzip -qo "$file" -d "$aar"
    # This aapt knows <item type="id">, not the newer <id> tag that some libraries use.
    find "$aar" -path '*/res/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    if [ -f "$aar/classes.jar" ]; then
      unzip -qo "$aar/classes.jar" -d "$target/classes"
    fi
  fi
  if [ -d "$aar/res" ]; then
    resdirs+=(-S "$aar/res")
  fi
  if [ -s "$aar/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${resdirs[@]}" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=no.toi.spor
PROPS
