#!/usr/bin/env bash
# Run by Maven at generate-sources (see pom.xml): puts the classes of the AARs that
# maven-dependency-plugin copied on the class path, builds R for the app and its libraries with
# Debian's aapt, and tells Robolectric where the manifest and resources are.
# Argument: the local Maven repository (for android-all's attribute ids).
set -euo pipefail
repo=$1
t=$PWD/target
fw=/usr/share/android-framework-res/framework-res.apk
all=$repo/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
rm -rf "$t/aar-res" "$t/r" "$t/fwx"
mkdir -p "$t/aar-res" "$t/r" "$t/fwx/res/values" "$t/classes" "$t/test-classes"

# Each AAR's classes.jar and libs/*.jar go into the given class folder; main AARs also give their
# res/ folder and, where their R.txt is not empty, their package for an R class of its own.
packages=()
unpack() {
  local aar=$1 dest=$2 name tmp
  name=$(basename "$aar" .aar)
  tmp=$t/aar-tmp/$name
  rm -rf "$tmp" && mkdir -p "$tmp" && unzip -q -o "$aar" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  if [ "$dest" = "$t/classes" ] && [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    cp -r "$tmp/res" "$t/aar-res/$name"
    # aapt v1 does not know aapt2's short form <id name="x"/>.
    find "$t/aar-res/$name" -path '*/values*' -name '*.xml' \
      -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
  fi
  if [ "$dest" = "$t/classes" ] && [ -s "$tmp/R.txt" ]; then
    packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)")
  fi
}
for aar in "$t"/aars/main/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aars/test/*.aar; do
  [ -f "$t/aars/main/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes"
done
rm -rf "$t/aar-tmp"

# Libraries use framework attributes newer than framework-res.apk (API 29), such as android:lStar:
# a second "android" package declares each one that it lacks, with android-all's public id.
aapt dump resources "$fw" | sed -nE 's#.*spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+):.*#\1#p' \
  | sort -u > "$t/fwx/known"
javap -constants -cp "$all" 'android.R$attr' \
  | sed -nE 's/.*public static final int ([A-Za-z0-9_]+) = ([0-9]+);/\1 \2/p' \
  | awk 'NR == FNR { known[$1] = 1; next }
         !($1 in known) { printf "<attr name=\"%s\"/><public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $1, $2 }' \
    "$t/fwx/known" - > "$t/fwx/attrs"
{ echo '<resources>'; cat "$t/fwx/attrs"; echo '</resources>'; } > "$t/fwx/res/values/public.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' \
  > "$t/fwx/AndroidManifest.xml"
aapt package -f -x -M "$t/fwx/AndroidManifest.xml" -S "$t/fwx/res" -F "$t/fwx/fwx.apk"

libres=()
for d in "$t"/aar-res/*; do libres+=(-S "$d"); done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" \
  -I "$fw" -I "$t/fwx/fwx.apk" --extra-packages "$extra" -J "$t/r" -F "$t/resources.ap_" \
  2> "$t/aapt.log" || { cat "$t/aapt.log"; exit 1; } # its many warnings on newer framework ids are harmless
javac -nowarn -d "$t/classes" $(find "$t/r" -name R.java)

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.example.elefantito_matematico
EOF
