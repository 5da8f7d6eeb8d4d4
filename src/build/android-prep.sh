#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml).
#  1. unpacks every AAR copied by maven-dependency-plugin and puts its classes on the class path:
#       target/aars/**/classes.jar (+ libs/*.jar)      -> target/aar-classes and target/classes
#       target/test-aars/**/classes.jar (+ libs/*.jar) -> target/test-classes
#  2. unpacks the PullToRefresh apklib (sources and res), leaving out the files that need
#     classes Android no longer has (android.util.FloatMath) or a sound it doesn't ship
#  3. runs Debian's aapt (v1) over the app's res, stubs/res and every AAR's res:
#       target/generated-sources/r/**/R.java, target/resources.ap_ (for Robolectric), target/R.txt
# usage: android-prep.sh <basedir> <builddir> <framework-res.apk> [extra:packages]
set -euo pipefail

BASE=$1
OUT=$2
FRAMEWORK_RES=$3
EXTRA_PKGS=${4:-}

AARS=$OUT/aars
TEST_AARS=$OUT/test-aars
GEN=$OUT/generated-sources/r
MANIFEST=$BASE/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "android-prep: aapt not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES not found (apt-get install -y android-framework-res)" >&2; exit 1; }

# ---- 1. AAR classes ---------------------------------------------------------------
unpack_aars() {       # each x.aar -> x/ beside it
  local root=$1 aar
  [ -d "$root" ] || return 0
  while IFS= read -r -d '' aar; do
    rm -rf "${aar%.aar}"
    unzip -q -o "$aar" -d "${aar%.aar}"
  done < <(find "$root" -name '*.aar' -print0)
}
unpack_aars "$AARS"
unpack_aars "$TEST_AARS"

extract_classes() {   # <unpacked-aar-root> <dest>
  local root=$1 dest=$2 jar
  [ -d "$root" ] || return 0
  mkdir -p "$dest"
  while IFS= read -r -d '' jar; do
    unzip -o -q "$jar" -d "$dest"
  done < <(find "$root" \( -name classes.jar -o -path '*/libs/*.jar' \) -print0 | sort -z)
}
rm -rf "$OUT/aar-classes"
extract_classes "$AARS" "$OUT/aar-classes"
mkdir -p "$OUT/classes"
cp -a "$OUT/aar-classes/." "$OUT/classes/"
extract_classes "$TEST_AARS" "$OUT/test-classes"

# ---- 2. PullToRefresh apklib ------------------------------------------------------------
PTR=$OUT/pulltorefresh
rm -rf "$PTR"
unzip -q -o "$OUT/kotlin-plugins/pulltorefresh.apklib" -d "$PTR"
rm -rf "$PTR"/src/com/handmark/pulltorefresh/library/extras "$PTR"/src/com/handmark/pulltorefresh/library/PullToRefreshWebView.java

# ---- 3. aapt ------------------------------------------------------------------------
# -S order = priority: the app's res first, then the stand-ins', then the libraries'.
S_ARGS=(-S "$BASE/src/main/res")
[ -d "$BASE/stubs/res" ] && S_ARGS+=(-S "$BASE/stubs/res")
S_ARGS+=(-S "$PTR/res")
PKGS=()
while IFS= read -r -d '' m; do
  dir=$(dirname "$m")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  # androidx AARs (brought by utilcode and permissionsdispatcher) repeat support-compat's
  # attributes in another format: their R comes from the support resources
  if [[ $dir != "$AARS/androidx/"* ]] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    S_ARGS+=(-S "$dir/res")
  fi
done < <(find "$AARS" -name AndroidManifest.xml -print0 | sort -z)
if [ -n "$EXTRA_PKGS" ]; then
  IFS=':' read -r -a more <<< "$EXTRA_PKGS"
  PKGS+=("${more[@]}")
fi
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
A_ARGS=()
[ -d "$BASE/src/main/assets" ] && A_ARGS=(-A "$BASE/src/main/assets")

rm -rf "$GEN"
mkdir -p "$GEN"
AAPT=(aapt package -f -m --auto-add-overlay
  -M "$MANIFEST"
  -I "$FRAMEWORK_RES"
  "${S_ARGS[@]}"
  "${A_ARGS[@]}"
  --extra-packages "$EXTRA"
  -J "$GEN"
  --output-text-symbols "$OUT"
  -F "$OUT/resources.ap_")
printf '%q ' "${AAPT[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
"${AAPT[@]}"

# aapt writes Manifest.java into every package when the manifest declares a <permission>:
# the app has its own hand-written one.
find "$GEN" -name Manifest.java -delete
