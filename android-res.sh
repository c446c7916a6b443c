#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). maven-dependency-plugin has already
# copied the AARs into target/aar (compile/runtime) and target/aar-test (test only).
#  1. unpack each AAR; its classes.jar goes into target/classes (or target/test-classes)
#  2. aapt: app res + every AAR's res -> R.java (app + library packages) + resources.ap_
#  3. Robolectric's com/android/tools/test_config.properties on the test class path
set -euo pipefail
shopt -s nullglob
BASEDIR=$(cd "$1" && pwd)
TARGET=${2:-$BASEDIR/target}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml

extract() { # zip file, destination folder
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else mkdir -p "$2" && (f=$(cd "$(dirname "$1")" && pwd)/$(basename "$1"); cd "$2" && jar xf "$f"); fi
}
unpack() { # folder of *.aar, folder that gets their classes
  local aar dir jar
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    extract "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      extract "$jar" "$2"
    done
  done
}
unpack "$TARGET/aar" "$TARGET/classes"
unpack "$TARGET/aar-test" "$TARGET/test-classes"
rm -f "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"

package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
res=() packages=()
for dir in "$TARGET"/aar/*/; do
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "${dir}res")
  [ -s "$dir/R.txt" ] && packages+=("$(package_of "$dir/AndroidManifest.xml")")
done
assets=()
[ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")
GEN=$TARGET/generated-sources/aapt
rm -rf "$GEN" && mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$BASEDIR/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" -F "$TARGET/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)"

# the sources hold Manifest.java (the custom permissions) themselves
find "$GEN" -name Manifest.java -delete

CFG=$TARGET/test-classes/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$(package_of "$MANIFEST")
PROPS
