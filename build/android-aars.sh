#!/usr/bin/env bash
# Runs in generate-sources (see pom.xml), after maven-dependency-plugin has copied
# the AAR closure to target/aar-files/{main,test}:
#  1. unpacks every AAR into target/aars/{main,test}/NAME/
#  2. merges each AAR's classes.jar and libs/*.jar into target/classes (main AARs)
#     or target/test-classes (test-only AARs such as androidx.test:monitor), which
#     Maven puts on the compile and test class paths;
#  3. runs aapt over the app's res and every AAR's res into one resource APK
#     (target/android/resources.ap_) for Robolectric, writing R.java for the app
#     package and for each library package whose R class some library code reads.
# Usage: [STUB_R_PACKAGES="pkg ..."] android-aars.sh BASEDIR TARGETDIR
set -euo pipefail
base=$1
target=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
out=$target/android
gen=$target/generated-sources/r

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$framework" ]; then
  echo "android-aars.sh: needs Debian's aapt, android-framework-res and unzip:" >&2
  echo "  apt-get update && apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
fi

extract() { # ZIP DESTDIR
  mkdir -p "$2"
  unzip -q -o "$1" -d "$2"
}

rm -rf "$target/aars" "$gen" "$out"
mkdir -p "$gen" "$out/assets" "$target/classes" "$target/test-classes"

for scope in main test; do
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  for aar in "$target/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$target/aars/$scope/$(basename "$aar" .aar)
    extract "$aar" "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then extract "$jar" "$classes"; fi
    done
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
done

# Every R class that library code reads (material's code reads androidx.appcompat.R too):
# the class names of the form .../R$... found in the AARs' classes.
refs=$target/aars/r-references.txt
for jar in "$target/aars/main"/*/classes.jar "$target/aars/main"/*/libs/*.jar; do
  if [ -e "$jar" ]; then unzip -p "$jar" '*.class' || true; fi
done | { grep -a -o -E '[A-Za-z0-9_/]+/R\$' || true; } | sort -u > "$refs"

res_args=(-S "$base/src/main/res")   # first -S wins: the app's own resources override the libraries'
pkgs=()
if [ -d "$base/stubs/res" ]; then   # the stand-ins' own resources, with an R for each of their packages
  res_args+=(-S "$base/stubs/res")
  pkgs+=(${STUB_R_PACKAGES:-})
fi
for d in "$target/aars/main"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    if [ -n "$pkg" ] && grep -q -F "${pkg//.//}/R\$" "$refs"; then
      pkgs+=("$pkg")
    fi
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$out/assets/"; fi
done
if [ -d "$base/src/main/assets" ]; then cp -r "$base/src/main/assets/." "$out/assets/"; fi

extra=$(IFS=:; echo "${pkgs[*]}")
echo "android-aars.sh: ${#res_args[@]} res args, R for: $extra"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -A "$out/assets" \
  -I "$framework" \
  -F "$out/resources.ap_" \
  -J "$gen" \
  --extra-packages "$extra"
