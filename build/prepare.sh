#!/bin/bash
# Runs before compiling (Maven's generate-sources phase):
#  1. copies src/main/java and stubs/java into target/staged, leaving out the files named in
#     build/excluded.txt, so that both kotlinc and javac compile only what is in the build;
#  2. unpacks each AAR that Maven copied into target/aar: classes.jar (and libs/*.jar) into
#     target/classes, res/ and the package name to aapt;
#  3. makes R.java and target/resources.ap_ with Debian's aapt, and the properties file that
#     tells Robolectric where they are.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aar
rm -rf $T/staged && mkdir -p $T/staged
# Hilt's processors (kapt) would take the classes of an earlier build for an earlier compilation's
# and skip the root: remove what they made, and the program's own classes, so that each build
# processes the whole program anew.
rm -rf $T/classes/hilt_aggregated_deps/_com_garsalio_* $T/classes/dagger/hilt/internal/*/codegen/_com_garsalio_* $T/classes/com/garsalio
ex=$(grep -v '^\s*#' build/excluded.txt | sed '/^\s*$/d' || true)
for root in src/main/java stubs/java; do
  [ -d $root ] || continue
  (cd $root && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
    grep -qxF "$root/$f" <<<"$ex" && continue
    mkdir -p "$T/staged/$(dirname "$f")" && cp "$root/$f" "$T/staged/$f"
  done
done
S=(-S src/main/res); pk=()
for f in $T/aar/*.aar; do
  [ -e "$f" ] || continue
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $T/classes
    done
    # Debian's aapt reads ids only in their older form.
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
  # The old support library only lends its classes to the slider and the sliding panel: its
  # resources would clash with AndroidX's.
  case $(basename "$d") in com.android.support.*|android.arch.*) continue;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pk+=("$p")
done
pk+=(com.jalletec.widgets)
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.garsalio.patogh
P
